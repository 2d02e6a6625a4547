/*
 * Runs at launch and makes sure a set of language font folders exists before opening MainActivity.
 * It loads an interstitial ad first, then checks storage permissions. If both permissions are
 * missing, it requests them and downloads the fonts once they are granted. Otherwise it picks the
 * download directory and counts the folders already present. If all of them exist, it opens
 * MainActivity after two seconds and shows the ad if it has loaded; if not, it downloads a zip and
 * opens MainActivity when the download succeeds. With no network, a dialog offers the Wi-Fi
 * picker, and either answer finishes this activity.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.network.FileDownloader;
import com.jallavik.addtextonphoto.network.NetworkChecker;
import com.jallavik.addtextonphoto.posterdesigner.utility.PrefsUtil;

import java.io.File;

public class SplashScreen extends AppCompatActivity {
    File downloadDir;
    FileDownloader fontDownloader;
    Handler handler;
    public InterstitialAd interstitialAd;
    NetworkChecker networkChecker;
    /**
     * Running count incremented by countFontFolders; it starts at 0, and countFontFolders is
     * called once from onCreate.
     */
    int installedCount = 0;
    /** onCreate compares the folder count to the length of this array. */
    String[] fontLanguages = {"arabic", "farsi", "hindi", "pashto", "urdu"};

    /**
     * Opens this app's system details page, where the user can turn on storage permission by hand.
     */
    private void openAppSettings() {
        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName())));
    }

    private void showNoInternetDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Internet Connection Error");
        builder.setMessage("Internet Connection is Required  enable WIFI ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                SplashScreen.this.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                SplashScreen.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                SplashScreen.this.finish();
            }
        });
        builder.create().show();
    }

    public void requestStoragePermission() {
        // Below API 23 permissions are granted at install, so the code goes straight to
        // downloading; otherwise it downloads only when both read and write are granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            downloadFonts();
        } else {
            // The result arrives in onRequestPermissionsResult, which checks for this same request
            // code, 45.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 45);
        }
    }

    // Counts the language font folders that already exist in the download directory
    public int countFontFolders() {
        // Example: if only the arabic, hindi and urdu folders exist, this returns 3, which is less
        // than the 5 languages, so onCreate goes on to download.
        for (int i = 0; i < this.fontLanguages.length; i++) {
            File file = new File(this.downloadDir + "/" + this.fontLanguages[i]);
            System.out.println("ss==" + file);
            if (file.exists()) {
                this.installedCount++;
                System.out.println("size==" + this.installedCount);
            }
        }
        return this.installedCount;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        setupAds();
        this.networkChecker = new NetworkChecker(this);
        this.fontDownloader = new FileDownloader(this);
        this.handler = new Handler();
        // This branch is taken only when both read and write are ungranted; if either one is
        // granted, execution continues to the folder check.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            return;
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED. When external storage is not
        // mounted, the app's cache directory is used instead.
        this.downloadDir = Environment.getExternalStorageState().equals("mounted") ? new File(Environment.getExternalStorageDirectory(), "/Android/data/com.jallavik.addtextonphoto/files/.pashto/fontsdownload") : getCacheDir();
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        // All font folders present: skip the download and go on after a short delay
        if (countFontFolders() == this.fontLanguages.length) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    // MainActivity is started first and this activity finishes either way; the ad
                    // shows only if it finished loading within the two-second delay.
                    if (SplashScreen.this.interstitialAd.isLoaded()) {
                        SplashScreen.this.interstitialAd.show();
                    }
                    SplashScreen.this.finish();
                }
            }, 2000L);
            return;
        }
        downloadFonts();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 45) {
            // Only the first result is checked, which is the write permission since it is listed
            // first in the request.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permission Required!");
                builder.setMessage("You must have to allow this permission to download Graphics. To Allow this Permission press Settings Button then Permissions and then Turn on Storage Permission.").setCancelable(false).setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings opens over this screen, which stays open; coming back does not
                        // repeat the permission check.
                        SplashScreen.this.openAppSettings();
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }).setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        SplashScreen.this.finish();
                    }
                });
                builder.create().show();
                return;
            }
            downloadFonts();
        }
    }

    public void downloadFonts() {
        if (this.networkChecker.isOnline()) {
            this.fontDownloader.download("https://files.example/fonts/fontsdownload.zip", false);
            this.fontDownloader.setListener(new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    SplashScreen.this.finish();
                }

                @Override
                public void onError(String error) {
                    Log.d("#######ERROE", "onError: " + error);
                    Toast.makeText(SplashScreen.this, "Internet Connection Error!", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // This is reached when networkChecker reports the device is offline.
        Toast.makeText(this, "Check Your Internet Connection First", Toast.LENGTH_LONG).show();
        showNoInternetDialog();
    }

    /**
     * Starts loading the ad in onCreate so it may be ready by the time the two-second delay ends.
     * The listener only logs, and the ad unit id comes from PrefsUtil.adUnitId.
     */
    public void setupAds() {
        Log.d("*******", "inrequestadd: ");
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(PrefsUtil.adUnitId);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("#######", "onAdLoaded: ");
            }

            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("::***MG***::", "onAdFailedToLoad:" + error);
                super.onAdFailedToLoad(error);
            }

            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }
}
