#!/bin/bash
# Tried on a small example: unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes (and the plain jars' classes) into target/classes, where javac and surefire
# find them, links every resource folder into one package with Debian's aapt, and writes the
# properties file through which Robolectric finds that package.
set -e
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
S=(); P=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename $f .aar); mkdir -p $d; unzip -q -o $f -d $d
  (cd $t/classes && unzip -q -o ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); fi
done
for j in $t/aars/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -q -o ../../$j -x 'META-INF/*' 'module-info.class'); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${P[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sydetix.indobeats
P
