/*
 * Tab host that swaps fragments in R.id.tab_content as the RadioGroup R.id.tab changes. Both the
 * listener and setTab lead to doTabChagne, which hides the previous fragment and shows the
 * fragment for the checked id. Fragments are cached and tagged by button id, and a new one is
 * created only on first use.
 */
package com.telneza.app;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telneza.R;
import com.telneza.utils.MyLog;

public abstract class RTabFragmentActivityWithRadioGroup extends RFragmentActivity {

    private RadioGroup tabGroup;
    private SparseArray<Fragment> frags;
    private Fragment lastFragment;
    private RadioGroup.OnCheckedChangeListener tabChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            MyLog.log(3, RTabFragmentActivityWithRadioGroup.class, "tab onCheckedChanged id:" + checkedId);
            doTabChagne(checkedId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTabs();
    }

    private void createTabs() {
        // A layout holding R.id.tab must already be set when this runs; otherwise tabGroup is
        // null.
        tabGroup = (RadioGroup) findViewById(R.id.tab);
        frags = new SparseArray<Fragment>();
        tabGroup.setOnCheckedChangeListener(tabChangeListener);
        // Shows the tab that starts checked; with no button checked the id is -1, and
        // onCreateTabFragment receives -1.
        doTabChagne(tabGroup.getCheckedRadioButtonId());
    }

    protected void doTabChagne(int checkId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            ft.hide(lastFragment);
            // hide and show do not change a fragment's lifecycle, so onPause here and onResume
            // below are called directly.
            lastFragment.onPause();
        }

        Fragment curFragment = frags.get(checkId);
        if (curFragment == null) {
            // After recreation the manager may already hold the fragment under this tag. Example:
            // the first check of id 5 creates a fragment tagged "5", and a later check of 5 finds
            // it in frags.
            curFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(checkId));
            if (curFragment == null) {
                curFragment = onCreateTabFragment(checkId);
                ft.add(R.id.tab_content, curFragment, String.valueOf(checkId));
            }
            frags.append(checkId, curFragment);
        } else {
            curFragment.onResume();
        }
        ft.show(curFragment);
        lastFragment = curFragment;
        // Commits even after state has been saved, without an exception, though the change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    protected void setTab(int tabId) {
        // Fires the checked-change listener, which performs the switch.
        tabGroup.check(tabId);
    }

    protected abstract Fragment onCreateTabFragment(int checkedId);
}
