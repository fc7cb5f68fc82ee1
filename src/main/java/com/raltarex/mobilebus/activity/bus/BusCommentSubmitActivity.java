/*
 * Collects a comment for one bus line and posts it, together with any comment types the user
 * ticks. On start it fetches the comment types and turns each into an unselected LineInfoErrorType
 * row for the list adapter, so errorTypes and commentTypes share the same index order. On submit
 * it reads the text, joins the ids of the ticked types with commas, and fills a BusCommentListBean
 * with the user's stored id, nickname and avatar before posting it. A code-200 reply sets
 * RESULT_OK and closes the screen.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.BusCommentListBean;
import com.raltarex.mobilebus.entity.bus.BusCommentsTypeBean;
import com.raltarex.mobilebus.entity.bus.LineInfoErrorType;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.ErrorTypeAdapter;
import com.melsaro.sdk.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交-评论提交
 */
public class BusCommentSubmitActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Activity activity = BusCommentSubmitActivity.this;

    private EditText commentInput;

    private ListView listView;

    private TextView submitButton;

    private ErrorTypeAdapter adapter;

    /**
     * One row per entry of commentTypes, in the same order; submitComment reads isSelected from
     * these rows.
     */
    private List<LineInfoErrorType> errorTypes = new ArrayList<>(); //错误数据List

    /**
     * Types from the server. Null until a code-200 reply arrives, and left null on any other code.
     */
    private List<BusCommentsTypeBean> commentTypes;

    private int lineId;

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays -1 when the extra is missing, and is sent as the new comment's line id.
            lineId = intent.getIntExtra("lineId", -1);
        }

        if (adapter == null) {
            adapter = new ErrorTypeAdapter(activity);
        }
        listView.setAdapter(adapter);

        loadErrorTypes();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        commentInput = findViewById(R.id.comment_input);
        listView = findViewById(R.id.list_comment_type);
        submitButton = findViewById(R.id.text_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_submit) {
            submitComment();
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Only null or zero-length text is rejected here; the toast asks for input and nothing is
        // sent.
        if (commentInput.getText() == null || commentInput.getText().toString().isEmpty()) {
            CommonUtils.showToast(activity, "请输入评论信息");
            return;
        }

        String content = commentInput.getText().toString();
        String userId = PrefUtil.getString("userId");
        String userName = PrefUtil.getString("userNickName");
        String userPic = PrefUtil.getString("userHead");

        // Selected type ids are joined by position, since errorTypes.get(i) and
        // commentTypes.get(i) describe the same type. Example: rows 0 and 2 ticked with ids 4 and
        // 7 give "4,7"; with nothing ticked the result is an empty string.
        String adviseType = "";
        for (int i = 0; i < errorTypes.size(); i++) {
            LineInfoErrorType errorType = errorTypes.get(i);
            if (errorType.isSelected()) { //已选中
                if (adviseType.isEmpty()) {
                    adviseType += commentTypes.get(i).getId();
                } else {
                    adviseType += "," + commentTypes.get(i).getId();
                }
            }
        }

        BusCommentListBean commentListBean = new BusCommentListBean();
        commentListBean.setAdviseType(adviseType);
        commentListBean.setContent(content);
        // A new comment starts with zero likes and zero dislikes.
        commentListBean.setLikeCount(0);
        commentListBean.setDislikeCount(0);
        commentListBean.setLineId(lineId);
        commentListBean.setUserId(userId);
        commentListBean.setUserName(userName);
        commentListBean.setUserPic(userPic);

        if (subscription != null) {
            // The dialog shown here is closed by hideLoading in onCompleted or onError.
            showMessageDialog(getString(2131755582));
            subscription.add(sessionHelper.submitComment(userId, commentListBean).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<BusCommentListBean>>() {
                @Override
                public void onNext(BaseBusResult<BusCommentListBean> stringBaseResult) {
                    if (200 == stringBaseResult.getCode()) {
                        // RESULT_OK is what makes the comment list screen refresh when control
                        // returns to it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(stringBaseResult.getMsg())) {
                            CommonUtils.showToast(activity, stringBaseResult.getMsg());
                        } else {
                            CommonUtils.showToast(activity, "queryCommentsList Failed! resultCode=" + stringBaseResult.getCode());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }));
        }
    }

    /**
     * 加载所有错误类型
     */
    private void loadErrorTypes() {
        String userId = PrefUtil.getString("userId");
        if (subscription != null) {
            showMessageDialog(getString(2131755582));
            subscription.add(sessionHelper.queryCommentTypes(userId).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<List<BusCommentsTypeBean>>>() {
                @Override
                public void onNext(BaseBusResult<List<BusCommentsTypeBean>> listBaseResult) {
                    if (200 == listBaseResult.getCode()) {
                        // Only stored here; the list rows are built in onCompleted, once the
                        // stream has ended.
                        commentTypes = listBaseResult.getData();
                    } else {
                        if (!TextUtils.isEmpty(listBaseResult.getMsg())) {
                            CommonUtils.showToast(activity, listBaseResult.getMsg());
                        } else {
                            CommonUtils.showToast(activity, "queryCommentsList Failed! resultCode=" + listBaseResult.getCode());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                    // Each type becomes an unselected row named after it, appended in order, so
                    // index i still maps to commentTypes.get(i). An empty type list leaves the
                    // adapter unset.
                    if (commentTypes != null) {
                        for (int i = 0; i < commentTypes.size(); i++) {
                            LineInfoErrorType errorType = new LineInfoErrorType();
                            errorType.setSelected(false);
                            errorType.setErrorType(commentTypes.get(i).getName());
                            errorTypes.add(errorType);
                        }
                        if (errorTypes.size() > 0) {
                            adapter.setData(errorTypes);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_comment_submit);
        initView();
        CommonUtils.setStatusBar(this, 0);
        // initData runs after initView because it binds the adapter to listView.
        initData();
    }
}
