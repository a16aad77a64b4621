/*
 * Runs the search screen: a keyword box with a history drop-down, a search button, a clear button
 * and a cloud of hot keyword tags. onCreate finds the views, attaches the history adapter, starts
 * the hot-keyword request and then wires the listeners. SearchTagCallback fills tags and the tag
 * cloud when the keywords arrive. Tapping a tag or the search button opens SearchResultActivity,
 * while a swipe over the cloud through SearchGestureListener asks for new tags. A touch outside
 * the focused keyword box drops its focus and hides the soft keyboard.
 */
package com.jalnorix.acgxf.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.SearchConnector;
import com.jalnorix.acgxf.app.util.NavigationHelper;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.SearchTagJson;
import com.jalnorix.acgxf.app.entity.TagInfo;
import com.jalnorix.acgxf.app.widget.TagCloudView;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener,
        TextWatcher, View.OnTouchListener {
    /**
     * Set to this in onCreate and read by the callback and gesture classes in this package.
     */
    SearchActivity activity;
    private TextView titleView;
    private ImageView searchButton;
    private Button refreshButton;
    private AutoCompleteTextView keywordInput;
    private RelativeLayout clearLayout;
    private RelativeLayout focusLayout;
    private GestureDetector gestureDetector;
    private ArrayAdapter<String> historyAdapter;
    /**
     * Shared with SearchTagCallback and SearchGestureListener, which reuse it to refresh the tag
     * cloud.
     */
    SearchConnector tagRequest;
    TagCloudView tagCloud;
    /**
     * Cleared and refilled by SearchTagCallback on each keyword response; the tag cloud is given
     * this same list.
     */
    List<TagInfo> tags;
    ResponseCallback<SearchTagJson> tagCallback;

    public SearchActivity() {
        tags = new ArrayList<TagInfo>();
        tagCallback = new SearchTagCallback(this);
    }

    private void initViews() {
        // 控件初始化
        titleView = activity.findViewById(R.id.tv_topname);
        titleView.setText(activity.getResources().getString(
                R.string.title_search));
        searchButton = activity.findViewById(R.id.btn_search);
        refreshButton = activity.findViewById(R.id.btn_refresh);
        clearLayout = activity.findViewById(R.id.keyword_clear_layout);
        focusLayout = activity.findViewById(R.id.focus_layout);
        keywordInput = activity.findViewById(R.id.auto_keyword_input);

        // A threshold of 1 lets the history drop-down open after the first typed character.
        keywordInput.setThreshold(1); // 设置弹出历史记录弹框的阈值
        // The height is given in dp and converted to pixels so the drop-down keeps the same size
        // across screen densities.
        keywordInput.setDropDownHeight(NavigationHelper.dipToPx(activity,
                185));
    }

    /**
     * 打开结果显示页
     */
    final void openResult(String input) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // SearchResultActivity reads the keyword back from the "search_name" extra.
        intent.putExtra("search_name", input);
        startActivity(intent);
    }

    /**
     * 判断是否点击了外区域
     *
     * @return 是否点击了外区域
     */
    private boolean isTouchOutside(View currentFocus, MotionEvent event) {
        boolean bIsOutSide;
        int leftViewTopY;
        int[] location = {0, 0};

        // Only a focused AutoCompleteTextView is tested. Any other focus, or none, counts as
        // inside, so focus and keyboard stay as they are.
        if (currentFocus != null
                && currentFocus instanceof AutoCompleteTextView) {
            currentFocus.getLocationInWindow(location);
            leftViewTopY = location[1];
            int leftViewRightX = location[0] + currentFocus.getWidth();
            int leftViewBottomY = leftViewTopY + currentFocus.getHeight();
            // Edges count as outside. For a box at window position (20, 100) sized 300 by 50, a
            // touch is inside only when 20 < x < 320 and 100 < y < 150.
            bIsOutSide = event.getX() <= location[0]
                    || event.getX() >= leftViewRightX
                    || event.getY() <= leftViewTopY
                    || !(event.getY() < leftViewBottomY);
        } else {
            bIsOutSide = false;
        }
        return bIsOutSide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final View currentFocus = getCurrentFocus();
            // currentFocus is non-null whenever this is true, since isTouchOutside returns false
            // for a null focus.
            if (isTouchOutside(currentFocus, event)) {
                // 点击了外区域放弃焦点并且关闭软键盘
                takeFocusAway();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(
                            currentFocus.getWindowToken(), 0);
                }
            }
            // A down event always goes through the normal Activity dispatch once the focus check
            // is done.
            return super.dispatchTouchEvent(event);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    private void initTagCloud() {
        LoadingDialog.show(activity);
        tagCloud = activity.findViewById(R.id.tagcloud);
        tagRequest = new SearchConnector(activity);
        tagRequest.requestHotKeywords(tagCallback);

        // Swipes reach this detector through onTouch, which SearchTagCallback registers on the tag
        // cloud.
        gestureDetector = new GestureDetector(new SearchGestureListener(this));
    }

    private void setListeners() {
        searchButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        // The activity's own TextWatcher methods show or hide the clear button as the text
        // changes.
        keywordInput.addTextChangedListener(this);
    }

    // 放弃焦点
    private void takeFocusAway() {
        // focusLayout is made focusable here so that requestFocus can pull focus away from the
        // keyword box.
        focusLayout.setFocusable(true);
        focusLayout.setFocusableInTouchMode(true);
        focusLayout.requestFocus();
    }

    // 焦点定位到关键词输入框
    private void focusInput() {
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();
    }

    private void initHistory() {
        // Without saved names no adapter is set, so the box shows no drop-down.
        if (AppConfig.searchAnimationNames != null
                && AppConfig.searchAnimationNames.size() > 0) {
            // 设置匹配的数组适配器
            historyAdapter = new ArrayAdapter<String>(activity,
                    R.layout.view_item_history,
                    AppConfig.searchAnimationNames);
            keywordInput.setAdapter(historyAdapter);
        }
    }

    /**
     * 判断关键词输入框是否为空
     *
     * @return true：不为空，false：为空
     */
    private boolean checkInputNotEmpty() {
        boolean notEmpty;
        // The text is trimmed, so input of only spaces counts as empty and brings back the
        // keyboard with a prompt.
        if (StringUtil.isEmpty(keywordInput.getText().toString().trim())) {
            notEmpty = false;
            NavigationHelper.showToast(activity, "请输入动画名称");
            focusInput();
            NavigationHelper.showKeyboard(activity);
        } else {
            notEmpty = true;
        }
        return notEmpty;
    }

    // -----------------------生命周期函数--------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activity = this;
        initViews();
        initHistory();
        initTagCloud();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance().init(activity);
        TitleBar.getInstance().showPanelThree();
        // TitleBar.init gives btn_search its own listener; on this screen the button searches.
        searchButton.setOnClickListener(this);
    }

    // -------------------------相关接口的实现------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // 搜索
                if (checkInputNotEmpty()) {
                    takeFocusAway();
                    // The same trimmed text that passed the empty check is sent to the result
                    // screen.
                    openResult(keywordInput.getText().toString().trim());
                }
                break;
            case R.id.btn_refresh:
                // 刷新标签
                LoadingDialog.show(activity);
                // The dialog is shown before the request, and SearchTagCallback dismisses it when
                // the response arrives.
                tagRequest.requestHotKeywords(tagCallback);
                break;
            case R.id.keyword_clear_layout:
                // 清除
                focusInput();
                // Clearing the text fires onTextChanged, which hides the clear button again.
                keywordInput.setText("");
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result means onDown's true keeps the tag cloud receiving the
        // rest of a swipe.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so whitespace alone keeps the clear button hidden; INVISIBLE keeps
        // its layout space.
        if (StringUtil.isNotEmpty(keywordInput.getText().toString().trim())) {
            clearLayout.setVisibility(View.VISIBLE);
        } else {
            clearLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
