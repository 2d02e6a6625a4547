/*
 * Lets the user pick a poster background and a canvas shape, then opens PosterActivity with that
 * choice. A background comes from one of three sources: remote category images that Retrofit loads
 * into SnapAdapter rows, a preset or custom colour, or a camera or gallery photo that goes through
 * CropActivity. Choosing an image or a colour calls ongetPosition, which slides up image_container
 * with centre-cropped previews. Tapping a preview, or entering a custom size, calls callActivity,
 * which packs the ratio and background into extras. The fields bgImageURL, flag, hex and
 * colorPosition decide which background is sent, so the order of the setters matters.
 */
package com.jallavik.addtextonphoto.posterdesigner.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.model.MainBG;
import com.jallavik.addtextonphoto.model.PosterBG;
import com.jallavik.addtextonphoto.model.Snap;
import com.jallavik.addtextonphoto.posterdesigner.adapter.ColorListAdapter;
import com.jallavik.addtextonphoto.posterdesigner.adapter.SnapAdapter;
import com.jallavik.addtextonphoto.posterdesigner.adapter.SubCategorySeeMoreAdapter;
import com.jallavik.addtextonphoto.posterdesigner.callApi.ApiClientPosterBG;
import com.jallavik.addtextonphoto.posterdesigner.callApi.ApiInterface;
import com.jallavik.addtextonphoto.posterdesigner.main.Constants;
import com.jallavik.addtextonphoto.posterdesigner.main.CropActivity;
import com.jallavik.addtextonphoto.posterdesigner.main.FragmentBackImage;
import com.jallavik.addtextonphoto.posterdesigner.main.PosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.utility.AdsUtility;
import com.jallavik.addtextonphoto.posterdesigner.utility.GoogleMobileAdsConsentManager;
import com.jallavik.addtextonphoto.posterdesigner.utility.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements View.OnClickListener so that one onClick handles all six shape tiles and the three
 * source buttons.
 */
public class SelectBGActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String ORIENTATION = "orientation";

    /**
     * Holds the camera or gallery photo after decoding and before CropActivity starts. Because it
     * is public and static, it outlives this instance and other classes can reach it.
     */
    public static Bitmap bitmap;
    private static final int PERMISSIONS_REQUEST = 100;
    /**
     * These request codes let onActivityResult tell the camera, gallery and crop results apart.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int OPEN_CUSTOM_ACITIVITY = 4;


    ImageView image1, image2, image3, image4, image5,image6;
    RelativeLayout image_container;
    private RecyclerView mRecyclerView;
    /**
     * Saved under ORIENTATION in onSaveInstanceState and restored in onCreate, with true as the
     * default on a first start.
     */
    private boolean mHorizontal;
    LinearLayout llCamera, llGalary, llColor;
    float screenWidth, screenHeight;
    TextView back;
    Dialog dialog, dialogColor;
    /**
     * Starts as a default path on external storage. The camera branch of onClick replaces it with
     * the temp file it hands to the camera, and onActivityResult reads the photo back from it.
     */
    File f;

    private Animation animSlideUp;
    private Animation animSlideDown;
    boolean adFlag = false;
    LinearLayout rlAd;
    TextView msgs;
    LinearLayout progressBar;
    /**
     * The starting colour for the picker. Both colour setters overwrite it, so the picker reopens
     * at the last chosen colour.
     */
    private int bColor = Color.parseColor("#4149b6");
    /**
     * An empty string means the background is a colour, and any other value is an image URL.
     * callActivity branches on exactly this test.
     */
    String bgImageURL = "";
    RecyclerView recyclerView;
    SnapAdapter snapAdapter;
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before setContentView so the edge-to-edge window setup is in place for the first
        // layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bg);

        rlAd = findViewById(R.id.rl_ad);
        msgs = findViewById(R.id.msg);
        progressBar = findViewById(R.id.progress);
        // The spinner stays up until setupAdapter fills the list, or until an error or failure
        // swaps it for the message view.
        progressBar.setVisibility(View.VISIBLE);

        back = findViewById(R.id.tv_back);
        back.setOnClickListener(view -> finish());

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // Ads are requested only when the consent manager allows it. post defers the banner until
        // rlAd's message queue runs, after the view is attached.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            rlAd.post(() ->
                    AdsUtility.showBannerAd(this,  rlAd));
            AdsUtility.loadInterstitialAd(this);
        }


        rlAd = findViewById(R.id.rl_ad);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        dialog = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        dialogColor = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        animSlideUp = Constants.getAnimUp(SelectBGActivity.this);
        animSlideDown = Constants.getAnimDown(SelectBGActivity.this);

        image_container = findViewById(R.id.image_container);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);


        llGalary = findViewById(R.id.ll_gallary);
        llCamera = findViewById(R.id.ll_camera);
        llColor = findViewById(R.id.ll_color);

        llGalary.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llColor.setOnClickListener(this);


        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The request is asynchronous. The category list appears later, when Retrofit's callback
        // runs on the main thread.
        getBGAll();


        // A fresh start defaults to true, and a recreated activity takes the value it saved.
        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }
    }

    ArrayList<MainBG> thumbnail_bg = new ArrayList<>();
    final String TAG = "############";

    public void getBGAll() {
        ApiInterface apiInterface = ApiClientPosterBG.getClient().create(ApiInterface.class);

        Call<PosterBG> call = apiInterface.getBackgroundFull();
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {
                try {
                    Log.d(TAG, "BACKGROUND: " + response);
                    // Replaces the whole list with the categories in the response. Later calls
                    // such as itemClickSeeMoreAdapter index into this list.
                    thumbnail_bg = response.body().getThumbnail_bg();


                    for ( int i =0;i<thumbnail_bg.size();i++)
                    {
                    }
                    // Only reached when the body parsed, so the adapter is built from a non-null
                    // list.
                    setupAdapter();

                } catch (Exception e) {
                    // An error status has no body: the spinner gives way to the message view.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    msgs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                // A network failure leads to the same screen state as an error response: no
                // spinner and the message shown.
                progressBar.setVisibility(View.GONE);
                msgs.setVisibility(View.VISIBLE);
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same ORIENTATION key that onCreate reads back.
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    private void setupAdapter() {

        snapAdapter = new SnapAdapter(this,1);
        for (int i = 0; i < thumbnail_bg.size(); i++) {
            // Adds one Snap row per category, in response order, carrying the category name and
            // its item list.
            snapAdapter.addSnap(new Snap(Gravity.START, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list()));
        }
        // The spinner is hidden only after every row has been added, so the list never shows
        // half-filled.
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(snapAdapter);
    }

    /**
     * pos indexes thumbnail_bg, so it must fall inside the list loaded by getBGAll. The shared
     * dialog is reused, and setContentView replaces its previous content, so the views and
     * listeners are looked up and bound again on each call.
     */
    public void itemClickSeeMoreAdapter(int pos, String catName) {
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView cat_name = dialog.findViewById(R.id.tv_cat_name);
        LinearLayout inner_rl_ad = dialog.findViewById(R.id.rl_ad);
        View back = dialog.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cat_name.setText("" + catName.toUpperCase());
        RecyclerView mRecyclerView = dialog.findViewById(R.id.rv_sub_list);
        // Shows the category's items in a three-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new SubCategorySeeMoreAdapter(thumbnail_bg.get(pos).getCategory_list(),SelectBGActivity.this,1));
        dialog.show();
        // The banner goes into the dialog's own ad container, but it is queued through the
        // activity's rlAd.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            rlAd.post(() ->
                    AdsUtility.showBannerAd(this,  inner_rl_ad));
        }
    }

    /**
     * Builds the preset-colour dialog on the reused dialogColor. As with the see-more dialog, the
     * content and listeners are rebuilt on every call.
     */
    public void itemColorAdapter() {
        dialogColor.setContentView(R.layout.item_color_list);
        dialogColor.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        dialogColor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView cat_name = dialogColor.findViewById(R.id.tv_cat_name);
        LinearLayout inner_rl_ad = dialogColor.findViewById(R.id.rl_ad);
        View back = dialogColor.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogColor.dismiss();
            }
        });

        if (googleMobileAdsConsentManager.canRequestAds()) {
            rlAd.post(() ->
                    AdsUtility.showBannerAd(this,  inner_rl_ad));
        }

        View tv_custem = dialogColor.findViewById(R.id.tv_custem);
        tv_custem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the picker opens keeps only one colour dialog on screen at a
                // time.
                dialogColor.dismiss();
                openColorPicker();
            }
        });
        cat_name.setText("SELECT COLOR");

        RecyclerView mRecyclerView = dialogColor.findViewById(R.id.rv_sub_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(SelectBGActivity.this, 3));
        // callActivity looks up colorPosition in this same colorList. The grid and that lookup
        // must therefore stay on one array, or a position would name a different colour.
        mRecyclerView.setAdapter(new ColorListAdapter(colorList, SelectBGActivity.this,1));
        dialogColor.show();
    }

    void openColorPicker() {
        // The picker opens at bColor. Only onOk changes state, by routing through
        // updateCustomColor.
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(SelectBGActivity.this, bColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateCustomColor(color);
            }
        });
        ambilWarnaDialog.show();
    }

    @Override
    public void onClick(View view) {

        // The first five tiles map to fixed ratios that match the previews drawn in ongetPosition.
        // image6 asks for a custom size instead.
        switch (view.getId()) {

            case R.id.image1:
                callActivity("1:1");
                break;

            case R.id.image2:
                callActivity("16:9");
                break;

            case R.id.image3:
                callActivity("9:16");
                break;

            case R.id.image4:
                callActivity("4:3");
                break;

            case R.id.image5:
                callActivity("3:4");
                break;
            case R.id.image6:
                selectCustomSize();
                break;
            case R.id.ll_gallary:
                Intent mediaIntent = new Intent();
                mediaIntent.setType("image/*");
                mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(mediaIntent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                break;

            case R.id.ll_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The temp file lives in the app cache and is shared through FileProvider
                    // under package name plus ".provider". That authority must match a provider
                    // declared in the manifest. The write grant lets the camera app fill the file.
                    // f is pointed at it so the result handler reads the new photo. An IOException
                    // means the camera is never launched.
                    File photoFile = File.createTempFile("temp_", ".jpg", getCacheDir());
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, SELECT_PICTURE_FROM_CAMERA);
                    f = photoFile;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;


            case R.id.ll_color:
                // Clearing the URL makes the next callActivity send a colour instead of the last
                // image.
                bgImageURL = "";
                itemColorAdapter();
                if (googleMobileAdsConsentManager.canRequestAds()) {
                  AdsUtility.loadInterstitialAd(this);
                }
                break;

        }
    }

    private void selectCustomSize()
    {
        // Each call creates a new local dialog, which hides the shared dialog field inside this
        // method.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);

        EditText editTextW = dialog.findViewById(R.id.edit_width);
        EditText editTextH = dialog.findViewById(R.id.edit_hieght);
        View button = dialog.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View button1 = dialog.findViewById(R.id.btn_conti);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int widthUser, heightUser;
                try {
                    // Empty, non-numeric or out-of-int text throws NumberFormatException. The
                    // catch turns it into 0, which the check below rejects with a toast. For
                    // example, 1920 and 1080 pass and become "16:9".
                    widthUser = Integer.parseInt(editTextW.getText().toString());
                    heightUser = Integer.parseInt(editTextH.getText().toString());
                } catch (NumberFormatException e) {
                    widthUser = heightUser = 0;
                }
                if (widthUser < 1 || heightUser < 1) {
                    Toast.makeText(SelectBGActivity.this, R.string.size_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                callActivity(ratio(widthUser,heightUser));
            }
        });

        dialog.show();
    }


    /// Get Ratio Code //////////////
    int gcd(int a, int b) {
        // Euclid's algorithm. gcd(1920,1080) goes to (1080,840), then (840,240), then (240,120),
        // then (120,0), and returns 120. selectCustomSize only passes values of 1 or more, so the
        // result is never 0 and the divisions in ratio are defined.
        if (b == 0)
            return a;
        return gcd(b, a % b);
    }

    String ratio(int value1,int value2)
    {
        // Reduces the pair by its gcd, so 1920 by 1080 becomes 16:9 and needs no scaling.
        int gcd = gcd(value1,value2);
        Log.e("gcd","=="+gcd);

        int num = (value1/gcd);
        int den = (value2/gcd);

        // Scale down reduced ratios that are still too large, keeping their shape: the longer side becomes 20
        if (num >20 || den > 20)
        {
            // For 1000 by 7 the gcd is 1, so the scale is 20/1000 = 0.02. num rounds to 20, and
            // den rounds 0.14 down to 0, which Math.max lifts to 1, giving "20:1". The floor of 1
            // keeps a zero out of the ratio string.
            float scale = 20f / Math.max(num, den);
            num = Math.max(1, Math.round(num * scale));
            den = Math.max(1, Math.round(den * scale));
        }
        String ratioFinal = num+":"+den;
        Log.e("ratioFinal","===="+ratioFinal);
        return ratioFinal;
    }


    private void callActivity(String ratioString) {
        // Hides the preview panel before leaving, so it is closed when the user comes back.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        }

        Intent intent = new Intent(SelectBGActivity.this, PosterActivity.class);
        intent.putExtra("ratio", ratioString);
        intent.putExtra("position", 0);
        // "profile" always carries bgImageURL. "hex" is empty when an image is chosen and holds
        // the colour otherwise. "position" is always 0 and "loadUserFrame" is always true.
        intent.putExtra("profile", bgImageURL);
        if (!bgImageURL.equals("")) {
            intent.putExtra("hex", "");
        } else {
            // With flag 1 the custom colour is sent as "#" plus toHexString. An opaque 0xFF4149B6,
            // for example, gives "#ff4149b6", with alpha digits. Otherwise the preset string is
            // sent. colorPosition defaults to 0, so with no colour ever chosen this sends
            // "#4682B4".
            if (flag == 1) {
                Log.e("hex custom", "==" + hex);
                intent.putExtra("hex", "#" + hex);
            } else {
                intent.putExtra("hex", "" + colorList[colorPosition]);
            }
        }
        intent.putExtra("loadUserFrame",true);
        startActivity(intent);
    }

    /**
     * Public so code outside this class can close the see-more dialog.
     */
    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Public so code outside this class can close the colour dialog.
     */
    public void closeColorDialog() {
        dialogColor.dismiss();
    }


    public void ongetPosition(String pos, String path) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        // For "Color", builds a solid 300 by 300 bitmap. path comes from toHexString, so it
        // usually carries alpha digits, and parseColor accepts that eight-digit #AARRGGBB form.
        if (pos.equals("Color")) {
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#" + path));
        } else if (pos.equals("Temp_Path")) {
            int GALARY_OPTION = FragmentBackImage.thumbnails.size();

        }

        // Fills the five tiles in the same ratios that onClick sends: 1:1, 16:9, 9:16, 4:3 and
        // 3:4. Each preview therefore matches the shape its tile opens.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                image1.setImageBitmap(cropInRatio(bitmap, 1, 1));
            } else if (i == 1) {
                image2.setImageBitmap(cropInRatio(bitmap, 16, 9));
            } else if (i == 2) {
                image3.setImageBitmap(cropInRatio(bitmap, 9, 16));
            } else if (i == 3) {
                image4.setImageBitmap(cropInRatio(bitmap, 4, 3));
            } else if (i == 4) {
                image5.setImageBitmap(cropInRatio(bitmap, 3, 4));
            }
        }
    }

    public void openSaleActivity(String path) {
        // Forwards the path unchanged to the one-argument ongetPosition.
        ongetPosition(path);
    }

    public void ongetPosition(String pos) {
        image_container.startAnimation(animSlideUp);
        image_container.setVisibility(View.VISIBLE);

        // bgImageURL is set before the load finishes, so tapping a tile sends the image even while
        // its preview is still loading.
        bgImageURL = pos;
        // Glide loads asynchronously into a 300 by 300 target and calls onResourceReady on the
        // main thread. Using the application context ties the request to the app's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(bgImageURL)
                .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        for (int i = 0; i < 5; i++) {
                            if (i == 0) {
                                image1.setImageBitmap(cropInRatio(resource, 1, 1));
                            } else if (i == 1) {
                                image2.setImageBitmap(cropInRatio(resource, 16, 9));
                            } else if (i == 2) {
                                image3.setImageBitmap(cropInRatio(resource, 9, 16));
                            } else if (i == 3) {
                                image4.setImageBitmap(cropInRatio(resource, 4, 3));
                            } else if (i == 4) {
                                image5.setImageBitmap(cropInRatio(resource, 3, 4));
                            }
                        }
                    }
                });
    }

    // Center-crops the bitmap to the given aspect ratio
    public Bitmap cropInRatio(Bitmap bitmap, int ratioX, int ratioY) {

        Bitmap input = null;
        float newWidth, newHeight;
        // newWidth is below the bitmap width exactly when newHeight is above its height, so at
        // most one of the two crops below applies. For a 300 by 300 bitmap at 16:9, newHeight is
        // 168.75 and newWidth is 533.3, so only the vertical crop runs.
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        newHeight = getnewHeight(ratioX, ratioY, bitmapWidth);
        newWidth = getnewWidth(ratioX, ratioY, bitmapHeight);

        if (newWidth <= bitmapWidth) {
            if (newWidth < bitmapWidth) {
                // This crop is for ratios narrower than the bitmap. At 9:16 on 300 by 300,
                // newWidth is 168.75, so xStart is 65.625 and the crop is (65, 0, 168, 300) after
                // int truncation.
                float xStart = (bitmapWidth - newWidth) / 2;
                input = Bitmap.createBitmap(bitmap, (int) xStart, 0, (int) newWidth, (int) bitmapHeight);
            }
        }
        if (newHeight <= bitmapHeight) {
            if (newHeight < bitmapHeight) {
                // This crop is for ratios wider than the bitmap. At 16:9 on 300 by 300, yStart is
                // 65.625 and the crop is (0, 65, 300, 168).
                float yStart = (bitmapHeight - newHeight) / 2;
                input = Bitmap.createBitmap(bitmap, 0, (int) yStart, (int) bitmapWidth, (int) newHeight);
            }
        }

        // When the ratio already matches, as 1:1 does on a 300 by 300 bitmap, both sizes equal the
        // bitmap's and no crop ran. The original is then returned, since input is still null.
        if (newWidth == bitmapWidth && newHeight == bitmapHeight) {
            return bitmap;
        } else {
            return input;
        }


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview panel. Only a second press leaves the activity.
        if (image_container.getVisibility() == View.VISIBLE) {
            image_container.startAnimation(animSlideDown);
            image_container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This is the height that keeps the full bitmap width at the ratio. At 16:9 and a width of 300
     * it gives 300 * 9 / 16 = 168.75.
     */
    private float getnewHeight(int width, int height, float bitmapWidth) {
        return bitmapWidth * height / width;
    }

    /**
     * This is the width that keeps the full bitmap height at the ratio. The float bitmapHeight
     * makes it float division, so 16 * 300 / 9 = 533.3 and not a truncated int.
     */
    private float getnewWidth(int width, int height, float bitmapHeight) {
        return width * bitmapHeight / height;
    }

    /**
     * The preset palette shown in the colour dialog. callActivity sends the entry at colorPosition
     * as-is, including its "#".
     */
    final String[] colorList = new String[]{"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6",
            "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3",
            "#F4A460", "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A",
            "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6",
            "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B",
            "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC",
            "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F",
            "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A",
            "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71",
            "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9",
            "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00",
            "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B",
            "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00",
            "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC",
            "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000",
            "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC",
            "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090",
            "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F",
            "#4B0082", "#48D1CC", "#483D8B"};

    /**
     * 1 after a picker colour and 0 after a preset. callActivity reads it only when bgImageURL is
     * empty.
     */
    int flag = 0;


    /**
     * The colour as lowercase hex from Integer.toHexString, without a leading "#". It is used for
     * previews and for the custom "hex" extra.
     */
    String hex = "";
    /**
     * Index into colorList, recorded by updateColor for callActivity.
     */
    int colorPosition;

    @Override
    public void onResume() {
        super.onResume();

     }


    /**
     * The preset path. It clears flag so callActivity sends colorList[position], keeps bColor for
     * the picker, and redraws the previews from the int colour.
     */
    public void updateColor(int mBaseColor, int position) {
        flag = 0;
        colorPosition = position;
        bColor = mBaseColor;
        hex = Integer.toHexString(bColor);
        ongetPosition("Color", hex);

    }

    public void updateCustomColor(int mBaseColor) {
        // Only a colour taken from the picker sets flag, so callActivity then sends hex instead of
        // a preset entry; a cancelled picker leaves the earlier choice.
        flag = 1;
        bColor = mBaseColor;
        hex = Integer.toHexString(bColor);

        ongetPosition("Color", hex);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancel at the camera, gallery or crop step leaves the
        // screen as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_CUSTOM_ACITIVITY) {
                // Once the crop step returns, PosterActivity opens with the ratio "cropImg" in
                // place of a fixed shape.
                Intent intent1 = new Intent(SelectBGActivity.this, PosterActivity.class);
                intent1.putExtra("ratio", "cropImg");
                intent1.putExtra("loadUserFrame",true);
                startActivity(intent1);
            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                try {
                    // The photo is decoded within screen bounds and resized, then kept in the
                    // static bitmap field. CropActivity is started with OPEN_CUSTOM_ACITIVITY.
                    bitmap = Constants.getBitmapFromUri(this, Uri.fromFile(f),screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent intent = new Intent(SelectBGActivity.this, CropActivity.class);
                    intent.putExtra("image", "image");
                    startActivityForResult(intent, OPEN_CUSTOM_ACITIVITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // Same chain as the camera branch, but the source is the URI the gallery
                    // returned. Any decode error is only logged, and no crop screen opens.
                    bitmap = Constants.getBitmapFromUri(SelectBGActivity.this, data.getData(), screenWidth, screenHeight);
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                    Intent intent = new Intent(SelectBGActivity.this, CropActivity.class);
                    intent.putExtra("image", "image");
                    startActivityForResult(intent, OPEN_CUSTOM_ACITIVITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
