/*
 * Feedback form: on creation it fetches a config with the allowed text length and a list of
 * checkbox options, shows the options in a list whose clicks toggle each item's isCheck between 0
 * and 1, and keeps a live length counter under the text box. Submitting joins the ids of checked
 * options into choice, takes the typed text as advice, and posts both as JSON with device and
 * token headers; a response code of "0" closes the screen. Touches outside a focused EditText hide
 * the soft keyboard. The myFeedBackInfo fetched by the config call is the shared state that both
 * the list clicks and the submit step read.
 */
package com.ixlaza.data.module.my;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.view.MyListView;
import com.ixlaza.data.module.info.MyFeedBackInfo;
import com.ixlaza.data.module.my.adapter.MyFeedBackAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedBack extends MyAc implements View.OnClickListener {
    private MyListView my_feedback_mylv;
    private String urls = "https://api.app.example/feedback/config/0";
    private MyFeedBackInfo myFeedBackInfo;
    private MyFeedBackAdapter myFeedBackAdapter;
    private EditText my_feedback_et ;
    private TextView myfeedback_submit ;
    /**
     * Comma-joined ids of the checked options, rebuilt from scratch on each submit and null when
     * none are checked.
     */
    private String choice ;
    private String advice;
    private String urls_submit = "https://api.app.example/feedback/record";
    private int choiceMin = 0 ;
    private int choiceMax = 4 ;
    private int textMin = 0 ;
    /**
     * Default limit shown by the counter until the config response replaces it.
     */
    private int textMax = 301;
    private int imgMin = 0 ;
    private int imgMax = 5 ;
    private TextView my_feedback_et_length;
    /**
     * Last non-empty text seen by onTextChanged; afterTextChanged uses it to enforce the limit.
     */
    private String myfeedbackstring = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_feed_back);
        initHeadView(getString(R.string.my_feedback), View.VISIBLE);
        // The config request is started before initView assigns the views that its callback
        // updates.
        getDatacheck(urls);
        initView();
    }

    private void initView() {
        myfeedback_submit = (TextView) findViewById(R.id.myfeedback_submit);
        myfeedback_submit.setOnClickListener(this);
        my_feedback_et_length = (TextView) findViewById(R.id.my_feedback_et_length);
        my_feedback_et_length.setText(textMin+"/"+textMax);
        my_feedback_et = (EditText) findViewById(R.id.my_feedback_et);
        my_feedback_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length against textMax, for example 12 characters
                // with the default gives "12/301".
                if (!TextUtils.isEmpty(my_feedback_et.getText() )) {
                    myfeedbackstring = my_feedback_et.getText().toString();
                    System.out.println("333text"+myfeedbackstring);
                    my_feedback_et_length.setText(myfeedbackstring.length()+"/"+textMax);
                } else {
                    my_feedback_et_length.setText("0/"+textMax);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the text grows past textMax, one trailing character is removed through
                // setText, which triggers the watcher again: with textMax 301, 302 characters
                // become 301.
                if(myfeedbackstring.length()>textMax){
                    my_feedback_et.setText(myfeedbackstring.substring(0, myfeedbackstring.length() - 1));//截取最后不正确的内容
                    CustomToast.showToast(getApplicationContext(), "请不要超过限定字数", 1500);
                }
            }
        });

        my_feedback_mylv = (MyListView) findViewById(R.id.my_feedback_mylv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.myfeedback_submit:
                advice ="";
                choice = null;
                // Each guard is needed because the config may have failed or come without a body
                // or checkbox list; then choice stays null.
                if(myFeedBackInfo!=null&&myFeedBackInfo.getBody()!=null&&myFeedBackInfo.getBody().getCheckBox()!=null&&myFeedBackInfo.getBody().getCheckBox().size()>0){
                    for(int i = 0 ; i<myFeedBackInfo.getBody().getCheckBox().size() ; i++){
                        if(myFeedBackInfo.getBody().getCheckBox().get(i).getIsCheck()==1){
                            // The first checked id starts the string and each later one is
                            // appended with a comma: ids 2 and 5 checked give "2,5".
                            if(choice==null){
                                choice = myFeedBackInfo.getBody().getCheckBox().get(i).getId()+"";
                            }else{
                                choice = choice+","+myFeedBackInfo.getBody().getCheckBox().get(i).getId();
                            }
                        }
                    }
                }
                if(TextUtils.isEmpty(my_feedback_et.getText())){
                    advice = "";
                }else{
                    advice =  my_feedback_et.getText().toString();
                }
                // The body and headers are built at the moment of the click, so they carry the
                // current choice, advice and token.
                getData(urls_submit,getJson(),getHeader());

                break;
        }
    }

    private void getDatacheck(final String urls) {
        OkHttpUtils.get().url(urls).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                System.out.println(urls + "网路开小差了e" + e);
                ShouDialog.getInstance().dismissLoadingDialog();
                CustomToast.showToastpt("请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String o, int i) {

                ShouDialog.getInstance().dismissLoadingDialog();
                System.out.println(urls + "哈哈哈获取成功了" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // Only code "0" is treated as success; any other code shows the server's
                    // message and leaves the form without options.
                    if ("0".equals(jsonObject.get("code").toString())) {
                        Gson gson = new Gson();
                        myFeedBackInfo = gson.fromJson(o, new TypeToken<MyFeedBackInfo>() {
                        }.getType());
                        if (myFeedBackInfo != null && myFeedBackInfo.getBody() != null) {
                            if (myFeedBackInfo.getBody().getConfig() != null) {
                                // Both limits come from the server config; only textMax is used
                                // for the counter and the watcher.
                                textMin = myFeedBackInfo.getBody().getConfig().getTextMin();
                                textMax = myFeedBackInfo.getBody().getConfig().getTextMax();
                                // The counter shows the current text length against the new
                                // textMax.
                                my_feedback_et_length.setText(my_feedback_et.getText().length()+"/"+textMax);
                            }
                            // The adapter wraps the same checkbox list that the click listener and
                            // submit read, so toggling isCheck in place and calling
                            // notifyDataSetChanged redraws the matching row.
                            myFeedBackAdapter = new MyFeedBackAdapter(myFeedBackInfo.getBody().getCheckBox() ,MyFeedBack.this);
                            my_feedback_mylv.setAdapter(myFeedBackAdapter);
                            my_feedback_mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (myFeedBackInfo.getBody().getCheckBox() != null) {
                                        // Any isCheck value other than 0 is treated as checked and
                                        // set back to 0.
                                        if (myFeedBackInfo.getBody().getCheckBox().get(i).getIsCheck() == 0) {
                                            myFeedBackInfo.getBody().getCheckBox().get(i).setIsCheck(1);
                                        } else {
                                            myFeedBackInfo.getBody().getCheckBox().get(i).setIsCheck(0);
                                        }
                                        myFeedBackAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        CustomToast.showToastpt(jsonObject.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void getData(final String urls,JSONObject jsonObject,Map<String, String> header) {
        // The JSON object is serialised once and sent as the raw request body with a UTF-8 JSON
        // media type.
        String contents = jsonObject.toString() ;
        OkHttpUtils
                .postString()
                .url(urls)
                .headers(header)
                .content(contents)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println(urls + "网路开小差了e" + e);
                        CustomToast.showToastpt("请检查网络或稍后再试");
                        ShouDialog.getInstance().dismissLoadingDialog();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        System.out.println("哈哈哈成功了提交反馈了" + s);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The server message is shown for every parsed response; only code "0"
                            // also finishes the screen.
                            CustomToast.showToastpt(jsonObject.get("message").toString());
                            if ("0".equals(jsonObject.get("code").toString())) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });



    }

    /**
     * 请求头
     * @return
     */
    private Map<String, String> getHeader(){
        Map<String, String> header = new HashMap<String, String>();
        // The device id and token are read each time the header map is built.
        header.put("x-ninja-device", MyDeviceId.haveId());
        header.put("Authorization", MyDeviceId.haveToken());
        header.put("content-type", "application/json");
        return header ;
    }

    /**
     *  {
     "choice": "1,2,3",
     "advice": "advice"
     }
     * @return
     */
    private  JSONObject getJson(){
        JSONObject jsonObjectnew = new JSONObject() ;
        try {
            //   提交反馈的内容
            jsonObjectnew.put("choice",choice);
            jsonObjectnew.put("advice",advice);
            System.out.println(choice+"提交反馈的内容"+advice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectnew ;
    }


    /**
     * 获取点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super so normal touch
        // handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // bounds; a null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: for a box at left 0 spanning width 100, a touch at x = 100
            // counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
