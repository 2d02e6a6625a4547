/*
 * Lists the posters the user saved, read from DatabaseHandler with type "USER", in a three-column
 * grid built by MyPosterAdapter. The adapter calls back into clickUserPoster to open a poster in
 * PosterActivity, and into delUserPoster to confirm and delete one. initData rebuilds the list and
 * adapter from the database, and it runs on create, on every resume and after a delete, so the
 * grid shows edits made in the editor. Banner and interstitial ads load and show only when the
 * consent manager allows ad requests.
 */
package com.jallavik.addtextonphoto.posterdesigner.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.create.DatabaseHandler;
import com.jallavik.addtextonphoto.posterdesigner.create.TemplateInfo;
import com.jallavik.addtextonphoto.posterdesigner.main.PosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.newAdapter.MyPosterAdapter;
import com.jallavik.addtextonphoto.posterdesigner.utility.AdsUtility;
import com.jallavik.addtextonphoto.posterdesigner.utility.GoogleMobileAdsConsentManager;

import java.util.ArrayList;

public class MyPosterActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MyPosterAdapter recycler_adapter;
    TextView back;
    boolean adFlag = false;
    LinearLayout rlAd;

    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the layout extend under the status and navigation bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_poster);
        rlAd = findViewById(R.id.rl_ad);
        // This is the shared consent manager instance, and its canRequestAds gates every ad call
        // in this activity.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());


        if (googleMobileAdsConsentManager.canRequestAds()){

            AdsUtility.loadInterstitialAd(MyPosterActivity.this);
            AdsUtility.showBannerAd(MyPosterActivity.this,rlAd);

        }
        back = findViewById(R.id.tv_back);
        back.setOnClickListener(view -> finish());
        // onResume, which follows onCreate, calls initData again, so the list is read twice on
        // first launch.
        initData();
    }

    /**
     * Each call queries the database afresh and attaches a new adapter in place of the old one, so
     * no notify calls are needed after data changes.
     */
    private void initData() {
        DatabaseHandler databaseHandler = DatabaseHandler.getDbHandler(this);
        ArrayList<TemplateInfo> templateList = databaseHandler.getTemplateListDes("USER");
        recyclerView = findViewById(R.id.se_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This replaces the linear manager set on the line above, so the three-column grid is the
        // one that takes effect.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_adapter = new MyPosterAdapter(this, templateList);
        recyclerView.setAdapter(recycler_adapter);

    }

    /**
     * pos_id is the template id and position is the row index. The extras mark the poster as a
     * "USER" template with category 0. Request code 1124 starts the editor, and returning from it
     * reaches onResume, which reloads the grid.
     */
    public void clickUserPoster(int pos_id, int position) {
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("pos_id", pos_id);
        intent.putExtra("cat_id", 0);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "USER");
        intent.putExtra("position", position);
        startActivityForResult(intent, 1124);

        if (googleMobileAdsConsentManager.canRequestAds()) {

            // The interstitial is shown right after the editor is launched, and only when ads may
            // be requested.
            AdsUtility.showInterstitialAd(MyPosterActivity.this);
        }


    }

    public void delUserPoster(final int pos_id, final int position) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is cancelable, pressing back or tapping outside it closes it without
        // deleting anything.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.delete_dialog);
        TextView txtapp = dialog.findViewById(R.id.txtapp);
        TextView txtfree = dialog.findViewById(R.id.txt_free);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the row by template id. initData then reloads the grid so the removed
                // tile disappears, and only after that is the dialog closed.
                new DatabaseHandler(getApplicationContext()).deleteTemplateInfo(pos_id);
                initData();
                dialog.dismiss();
            }
        });
        Button btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list after returning from PosterActivity, so new saves and edits appear in
        // the grid.
        initData();
    }


}
