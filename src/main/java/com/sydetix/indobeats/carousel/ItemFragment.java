/*
 * Renders one carousel page. It reads its position and scale from the arguments, loads a fresh
 * song list from the database (offline table, radio list or player list, depending on Config1
 * flags), and shows the title and cover of the entry at that position. The cover comes from a
 * local "<rcode>.jpg" in app storage when present, or otherwise from its URL through Universal
 * Image Loader. Either way, the chosen path is written to Config1 for the notification. Tapping
 * the image moves the shared pager to this page and starts playback there.
 */
package com.sydetix.indobeats.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemFragment extends Fragment {
    public int postion;
    public ArrayList<HashMap<String, String>> songsList;

    /**
     * Fragment.instantiate builds the fragment with its no-argument constructor and attaches the
     * bundle, so position and scale are read back from the arguments in onCreateView.
     */
    public static Fragment newInstance(Context context, int pos, float scale) {
        Bundle b = new Bundle();
        b.putInt("position", pos);
        b.putFloat("scale", scale);

        return Fragment.instantiate(context, ItemFragment.class.getName(), b);
}

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without a parent container no view is created.
        if (container == null) {
            return null;
        }
        postion = this.getArguments().getInt("position");
        float scale = this.getArguments().getFloat("scale");
        songsList = new ArrayList<>();

        DatabaseHelper db = new DatabaseHelper(getActivity());
        db.openDataBaseForRead();
        // In offline mode, subscription types "3" and "4" fetch with the "1" filter and all other
        // types with "All". Radio is used only when the radio flag is set and normal play was not
        // pressed.
        if (Config1.isOffline) {
            if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
                songsList = db.fetchOfflineData("Offline_new", "1");
            } else {
                songsList = db.fetchOfflineData("Offline_new", "All");
            }


        } else if (Config1.isRadio && !Config1.isNormalPlayPress) {
            songsList = db.fetchPlayerData("Radio");
            // If the radio list is empty, radio mode is switched off in both the "Setting"
            // preferences and Config1, and the player list is used instead.
            if (songsList.size() == 0) {
                SharedPreferences prefs = getActivity().getSharedPreferences("Setting", 0);
                prefs.edit().putBoolean("isRadio", false).apply();
                Config1.isRadio = false;
                songsList = db.fetchPlayerData("Player");
            }
        } else {
            songsList = db.fetchPlayerData("Player");
        }

        db.close();

        int width = 0;

        // The image is square. Example: with img_height 900 it is 900 / 1.8 = 500 px when ppi > 1,
        // or otherwise 900 / 2.58 = 348.8, truncated to 348 px.
        if (Config1.ppi > 1) {
            width = (int) ((double) Config1.img_height / 1.8);
        } else {
            width = (int) ((double) Config1.img_height / 2.58);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        
        LinearLayout linearLayout = (LinearLayout)
                inflater.inflate(R.layout.fragment_image, container, false);

        /**** get root container ****/
        CarouselLinearLayout root = (CarouselLinearLayout)
                linearLayout.findViewById(R.id.root_container);

        /**** image view ****/
        ImageView imageView = linearLayout.findViewById(R.id.pagerImg);
        imageView.setLayoutParams(params);

        TextView textView = linearLayout.findViewById(R.id.textView_songname1);

        // The list must be non-empty and no longer than PlayerActivity's list. A position past its
        // end throws at the first get, which is caught, leaving the text and image as inflated.
        if (songsList != null && songsList.size() > 0 && songsList.size() <= PlayerActivity.songsList.size()) {

            try {
                String selectedTitle = songsList.get(postion).get("title");
                String selectedImage = songsList.get(postion).get("image");

                textView.setText(selectedTitle);
                String localFilePath = getActivity().getFilesDir().getAbsolutePath() +
                        File.separator + songsList.get(postion).get("rcode") + ".jpg";
                File bitmapFile = new File(localFilePath);
                // The placeholder stays visible until a decoded file or a loaded URL image
                // replaces it.
                imageView.setImageResource(R.drawable.default_artwork);

                // Each page that is built overwrites notificationCoverImagePath and isBitmap, so
                // these hold the values of whichever page was created last.
                if (bitmapFile.exists()) {
                    /*** Set Image into Notification ***/
                    Config1.notificationCoverImagePath = localFilePath;
                    Config1.isBitmap = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                    imageView.setImageBitmap(bitmap);
                } else {
                    Config1.isBitmap = false;
                    Config1.notificationCoverImagePath = selectedImage;
                    // The loader is initialized before ImageLoader.getInstance() is used to
                    // display the URL.
                    Config1.IntializeImageLoaderInstance(getActivity());
 
                    ImageLoader.getInstance().displayImage(selectedImage, imageView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postion is the field set from the arguments, so the click targets this page's
                // index in both the pager and playback.
                PlayerActivity.pager.setCurrentItem(postion);
                PlayerActivity.playSong(postion, getActivity());
            }
        });

        /**** Set the root view scale ****/
        root.setScaleBoth(scale);
        return linearLayout;
    }
}
