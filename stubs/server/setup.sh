#!/usr/bin/env bash
# Stand-in backend (stubs/server) setup: run from the project root. Points every host name that the
# app's code names at this machine, and makes the stand-in's TLS key and a trust store for it:
#   target/stub/hosts       "127.0.0.1 host" lines, for -Djdk.net.hosts.file
#   target/stub/server.p12  key and certificate (SAN = all those names), password changeit
#   target/stub/trust.p12   that certificate, for -Djavax.net.ssl.trustStore (password changeit)
#   target/stub/server.crt  the certificate in PEM, e.g. for curl --cacert
# Idempotent: does nothing when the names are unchanged and the files exist.
set -euo pipefail
ip=${1:-127.0.0.1}   # the loopback address the server binds (-Dstub.ip)
out=target/stub
mkdir -p "$out"
names=$( { echo localhost; echo music-api.example
           grep -rhoE 'https?://[A-Za-z][A-Za-z0-9.-]*' src/main/java | sed -E 's#^https?://##'; } \
         | grep -vE '^[0-9.]+$' | tr 'A-Z' 'a-z' | sort -u )
printf "$ip %s\n" $names > "$out/hosts"
if [ -f "$out/names.txt" ] && [ "$names" = "$(cat "$out/names.txt")" ] \
   && [ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && [ -f "$out/hosts" ]; then
  exit 0
fi
san=$(printf 'dns:%s,' $names); san=${san%,}
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$out/server.crt" -keystore "$out/trust.p12" -storetype PKCS12 \
  -storepass changeit >/dev/null 2>&1
echo "$names" > "$out/names.txt"
echo "stub server: wrote $out/hosts, $out/server.p12, $out/trust.p12 for $(echo $names | wc -w) host names"
