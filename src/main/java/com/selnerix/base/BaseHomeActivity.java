/*
 * Base for the home activity. It shows the activity_home layout and puts the subclass's root
 * fragment into its container, on top of the touch forwarding and analytics of ProxyActivity. It
 * also closes the dialog held in the dialog field once any permission result arrives.
 */
package com.selnerix.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selnerix.academy.R;
import com.umeng.message.entity.UMessage;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseHomeActivity extends ProxyActivity {

    private UMessage mNotificationEvent = null;

    public abstract ISupportFragment setRootDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainer(savedInstanceState);
        Log.d("BaseHomeActivity", "onCreate");
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initContainer(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        // On recreation the restored fragments are already in place, so loading the root again
        // would add a second one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, setRootDelegate());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set by code in this package; hidePermissionNotice dismisses it only if it is showing.
     */
    Dialog dialog = null;

    public void hidePermissionNotice(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        hidePermissionNotice();

    }

}
