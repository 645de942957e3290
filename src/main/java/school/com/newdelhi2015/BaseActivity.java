package school.com.newdelhi2015;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of LoginActivity and SignUpActivity. Each of them declares its own dialogs and
 * progress bar.
 */
public class BaseActivity extends AppCompatActivity {
}
