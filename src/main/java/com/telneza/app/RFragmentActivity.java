package com.telneza.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the package's fragment screens (RTabFragmentActivityWithRadioGroup): a FragmentActivity.
 */
public abstract class RFragmentActivity extends FragmentActivity {
}
