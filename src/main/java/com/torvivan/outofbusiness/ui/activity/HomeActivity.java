/*
 * Main screen after login: three tab fragments are created once and swapped into fr_layout by
 * FragmentUtils as the bottom radio buttons change, starting on the home tab. On load it also asks
 * the server for a chat token for the saved user_id and, once the reply is parsed, connects RongIM
 * and registers the user's name and avatar. A back press asks for a second press within two
 * seconds before finishing.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.fragment.HomeFragment;
import com.torvivan.outofbusiness.ui.fragment.MyFragment;
import com.torvivan.outofbusiness.ui.fragment.NewsFragment;
import com.torvivan.outofbusiness.utils.FragmentUtils;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup radioGroup;
    private FragmentUtils fragmentUtils;
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private NewsFragment newsFragment;
    @Override
    protected BasePresenter createP() {
        // No presenter; the server call below goes straight through OkGo.
        return null;
    }

    @Override
    protected void initview() {
        radioGroup = (RadioGroup)findViewById(R.id.rg_home);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loaddate() {
        // Registers this screen in the inherited activities list.
        activities.add(this);
        getToken();
        fragmentUtils = new FragmentUtils(this);
        fragmentUtils.setResId(R.id.fr_layout);
        homeFragment = new HomeFragment();
        myFragment = new MyFragment();
        newsFragment = new NewsFragment();
        // The home tab is shown first.
        fragmentUtils.showFragment(homeFragment);

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_home;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from the group rather than the i argument; both name the button
        // just checked.
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rb_home:
                fragmentUtils.showFragment(homeFragment);
                break;
            case R.id.rb_my:
                fragmentUtils.showFragment(myFragment);
                break;
            case R.id.rb_news:
                fragmentUtils.showFragment(newsFragment);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with firstTime 0 differs by more than 2000, so the hint
        // shows and firstTime becomes 10000; a press at 11500 differs by 1500 and finishes.
        long secondTime = System.currentTimeMillis();
        //表示按返回键时的操作

        if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出。
            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {
            finish();//否则退出。
        }
    }
    public void getToken(){
        // user_id is stored as a string and parsed here, so it must already be saved as an integer
        // string or Integer.valueOf throws NumberFormatException.
        OkGo.<String>post(MyUrl.HOST + "ExampleService/message/token.do").params("id",Integer.valueOf((String) SharedPrefsUtil.getData("user_id",""))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String userHead = data.getString("userHead");
                    String token = data.getString("Token");
                    String userName = data.getString("userName");
                    // The connection starts only after the token, name and avatar all parse; a
                    // JSONException just prints the stack trace and leaves chat unconnected.
                    rong(token,userName,userHead);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void rong(String token,String userName,String userHead){
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("Home","Token 错误");
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("Home","连接融云成功");
                // Sets the logged-in user's id, name and avatar as the current chat identity, and
                // has that info attached to outgoing messages.
                UserInfo userInfo = new UserInfo((String) SharedPrefsUtil.getData("user_id",""), userName, Uri.parse(userHead));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("Home","连接融云失败");
                Log.e("Home",errorCode.getMessage());
            }
        });
    }
}
