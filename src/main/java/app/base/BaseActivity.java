package app.base;

import androidx.activity.r_2;

/**
 * Adds nothing to its parent class. It is a common base for the app's activities.
 */
public class BaseActivity extends r_2 {
}
