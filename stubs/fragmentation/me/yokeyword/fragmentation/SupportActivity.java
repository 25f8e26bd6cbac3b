/* Stand-in for Fragmentation's host activity (see Fragmentation.java). */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, (Fragment) toFragment).commit();
    }
}
