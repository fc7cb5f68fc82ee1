/*
 * Shows a goods detail screen with a banner of pictures and a circle indicator, a list of image
 * URLs, and bottom actions. onCreate inflates the layout, initViews looks up the views into
 * fields, and bindData then fills the banner and list and sets the tap listeners. bindData depends
 * on every field that initViews sets. Of the four actions, only the shopping cart one navigates,
 * opening MallShoppingCartActivity.
 */
package com.raltarex.mobilebus.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.GoodsImageAdapter;
import com.melsaro.sdk.GoodsPicture;
import com.melsaro.sdk.GoodsBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsInfoActivity extends BaseActivity {

    private Banner bannerView;
    /**
     * Created when the field is initialised and filled in bindData with the first five picture
     * URLs. A second bindData call would append five more.
     */
    private List<String> imageUrls = new ArrayList<>();
    private GoodsImageAdapter imageAdapter;
    private MListView goodsListView;
    private LinearLayout detailLayout,shoppingCartLayout;
    private TextView collectTextView,contactTextView;

    private void bindData() {
        // The banner and the image list below share the same source, GoodsPicture.pagePictures().
        bannerView.setAdapter(new GoodsBannerAdapter(GoodsPicture.pagePictures()));
        bannerView.setIndicator(new CircleIndicator(this));
        bannerView.setIndicatorSelectedColorRes(2131099741);
        bannerView.setIndicatorNormalColorRes(2131099740);
        bannerView.setIndicatorGravity(1);
        // Stops the banner's automatic looping after the adapter and indicator are configured.
        bannerView.stop();

        imageAdapter = new GoodsImageAdapter(this);
        goodsListView.setAdapter(imageAdapter);
        // Reads indices 0 to 4, so GoodsPicture.pagePictures() must return at least five items or get(i) throws.
        for (int i = 0; i < 5; i ++) {
            // pagePictures() is called again on every pass rather than being kept in a local. The
            // cast gets each element as a GoodsPicture so its url can be read.
            imageUrls.add(((GoodsPicture) GoodsPicture.pagePictures().get(i)).url);
        }
        imageAdapter.setData(imageUrls);

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        shoppingCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MallGoodsInfoActivity.this, MallShoppingCartActivity.class));
            }
        });

        collectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        contactTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initViews() {
        bannerView = findViewById(2131296360);
        // The category texts are local variables with no listener, so here they only display.
        TextView fruitCategory = findViewById(2131297976);
        TextView whiteCategory = findViewById(2131297978);
        TextView meatCategory = findViewById(2131297979);
        TextView snackCategory = findViewById(2131297980);
        TextView riceCategory = findViewById(2131297975);
        TextView vegetableCategory = findViewById(2131297974);
        goodsListView = findViewById(2131297172);
        detailLayout = findViewById(2131297150);
        shoppingCartLayout = findViewById(2131297137);
        collectTextView = findViewById(2131297866);
        contactTextView = findViewById(2131298068);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_goods_info);
        CommonUtils.setStatusBar(MallGoodsInfoActivity.this, 0);
        // initViews must run before bindData, which dereferences every field it sets.
        initViews();
        bindData();
    }
}
