/*
 * Binds the views of a WodeFragment layout to the fragment's fields and sends taps on twelve of
 * them to the fragment's single onViewClicked handler, acting as a ButterKnife Unbinder. The
 * constructor finds each view by id under the given root, casts it to the field's type and stores
 * it on the target. Views that get a click listener are also kept in this object's own fields so
 * that their listeners can be removed later. unbind must be called exactly once. After it runs,
 * every bound fragment field is null and no listener set here remains. A second call throws.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.CircleImageView;

public class WodeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound, held until unbind clears it. unbind treats a null here as proof
     * that the bindings were already cleared.
     */
    private WodeFragment target;

    /**
     * Each view that gets a listener is kept here rather than read back from the fragment. unbind
     * nulls the fragment's fields before it detaches listeners, so it still needs these references
     * at that point.
     */
    private View wodePayCenterView;
    private View wodeImDriverView;
    private View wodeShiwuzhaolingView;
    private View wodeAqzxView;
    private View wodeXxzxView;
    private View wodeYjfkView;
    private View wodeGdxxView;
    private View wodeWyfxView;
    private View rlHeadTeamView;
    private View wodeTuijianView;
    private View wodeCuncuntongView;
    /**
     * This is the only handle on a view that has no matching fragment field. unbind uses it to
     * remove that view's listener.
     */
    private View clickOnlyView;

    /**
     * Must run on the UI thread, and source must contain every id below. findRequiredView throws
     * if an id is missing and castView throws if a view has the wrong type. The message strings
     * name the field and method involved so that failure points at the right binding.
     */
    @UiThread
    public WodeFragment_ViewBinding(final WodeFragment target, View source) {
        this.target = target;

        // view is reused for each clickable binding. The view is found, cast into the fragment
        // field, copied into this object's field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.wode_pay_center, "field 'wodePayCenter' and method 'onViewClicked'");
        target.wodePayCenter = Utils.castView(view, R.id.wode_pay_center, "field 'wodePayCenter'", RelativeLayout.class);
        wodePayCenterView = view;
        // DebouncingOnClickListener ignores further taps until the current one has been handled,
        // so a quick double tap calls onViewClicked only once. Every listener passes the tapped
        // view, so the fragment must tell the targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_im_driver, "field 'wodeImDriver' and method 'onViewClicked'");
        target.wodeImDriver = Utils.castView(view, R.id.wode_im_driver, "field 'wodeImDriver'", RelativeLayout.class);
        wodeImDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_shiwuzhaoling, "field 'wodeShiwuzhaoling' and method 'onViewClicked'");
        target.wodeShiwuzhaoling = Utils.castView(view, R.id.wode_shiwuzhaoling, "field 'wodeShiwuzhaoling'", RelativeLayout.class);
        wodeShiwuzhaolingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views only receive fields and no listener. unbind therefore nulls them but has
        // nothing to detach.
        target.ivWodeHead = Utils.findRequiredViewAsType(source, R.id.iv_wode_head, "field 'ivWodeHead'", CircleImageView.class);
        target.tvWodeName = Utils.findRequiredViewAsType(source, R.id.tv_wode_name, "field 'tvWodeName'", TextView.class);
        target.tvWodeId = Utils.findRequiredViewAsType(source, R.id.tv_wode_id, "field 'tvWodeId'", TextView.class);
        target.tvRegLogin = Utils.findRequiredViewAsType(source, R.id.tv_regLogin, "field 'tvRegLogin'", TextView.class);
        target.rlLayoutNameId = Utils.findRequiredViewAsType(source, R.id.rl_layout_nameId, "field 'rlLayoutNameId'", RelativeLayout.class);
        target.ivWodeGo = Utils.findRequiredViewAsType(source, R.id.iv_wode_go, "field 'ivWodeGo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.wode_aqzx, "field 'wodeAqzx' and method 'onViewClicked'");
        target.wodeAqzx = Utils.castView(view, R.id.wode_aqzx, "field 'wodeAqzx'", RelativeLayout.class);
        wodeAqzxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_xxzx, "field 'wodeXxzx' and method 'onViewClicked'");
        target.wodeXxzx = Utils.castView(view, R.id.wode_xxzx, "field 'wodeXxzx'", RelativeLayout.class);
        wodeXxzxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_yjfk, "field 'wodeYjfk' and method 'onViewClicked'");
        target.wodeYjfk = Utils.castView(view, R.id.wode_yjfk, "field 'wodeYjfk'", RelativeLayout.class);
        wodeYjfkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_gdxx, "field 'wodeGdxx' and method 'onViewClicked'");
        target.wodeGdxx = Utils.castView(view, R.id.wode_gdxx, "field 'wodeGdxx'", RelativeLayout.class);
        wodeGdxxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_wyfx, "field 'wodeWyfx' and method 'onViewClicked'");
        target.wodeWyfx = Utils.castView(view, R.id.wode_wyfx, "field 'wodeWyfx'", RelativeLayout.class);
        wodeWyfxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head_team, "field 'rlHeadTeam' and method 'onViewClicked'");
        target.rlHeadTeam = Utils.castView(view, R.id.rl_head_team, "field 'rlHeadTeam'", RelativeLayout.class);
        rlHeadTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view gets a field but no listener, like the header views above.
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wode_tuijian, "field 'wodeTuijian' and method 'onViewClicked'");
        target.wodeTuijian = Utils.castView(view, R.id.wode_tuijian, "field 'wodeTuijian'", RelativeLayout.class);
        wodeTuijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wode_cuncuntong, "field 'wodeCuncuntong' and method 'onViewClicked'");
        target.wodeCuncuntong = Utils.castView(view, R.id.wode_cuncuntong, "field 'wodeCuncuntong'", RelativeLayout.class);
        wodeCuncuntongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bound only for its click, no field on the fragment
        view = Utils.findRequiredView(source, 2131298279, "method 'onViewClicked'");
        clickOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copies target into a local and clears this.target before touching anything else. If a later
     * line throws, the binding is still marked as cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        WodeFragment target = this.target;
        // A repeated call stops here instead of failing on the view fields that the first call
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the view tree. WodeFragment code that reads these
        // fields after unbind gets null.
        target.wodePayCenter = null;
        target.wodeImDriver = null;
        target.wodeShiwuzhaoling = null;
        target.ivWodeHead = null;
        target.tvWodeName = null;
        target.tvWodeId = null;
        target.tvRegLogin = null;
        target.rlLayoutNameId = null;
        target.ivWodeGo = null;
        target.wodeAqzx = null;
        target.wodeXxzx = null;
        target.wodeYjfk = null;
        target.wodeGdxx = null;
        target.wodeWyfx = null;
        target.rlHeadTeam = null;
        target.tvMsgNum = null;
        target.wodeTuijian = null;
        target.wodeCuncuntong = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the fragment even if the views outlive this binding.
        wodePayCenterView.setOnClickListener(null);
        wodePayCenterView = null;
        wodeImDriverView.setOnClickListener(null);
        wodeImDriverView = null;
        wodeShiwuzhaolingView.setOnClickListener(null);
        wodeShiwuzhaolingView = null;
        wodeAqzxView.setOnClickListener(null);
        wodeAqzxView = null;
        wodeXxzxView.setOnClickListener(null);
        wodeXxzxView = null;
        wodeYjfkView.setOnClickListener(null);
        wodeYjfkView = null;
        wodeGdxxView.setOnClickListener(null);
        wodeGdxxView = null;
        wodeWyfxView.setOnClickListener(null);
        wodeWyfxView = null;
        rlHeadTeamView.setOnClickListener(null);
        rlHeadTeamView = null;
        wodeTuijianView.setOnClickListener(null);
        wodeTuijianView = null;
        wodeCuncuntongView.setOnClickListener(null);
        wodeCuncuntongView = null;
        clickOnlyView.setOnClickListener(null);
        clickOnlyView = null;
    }
}
