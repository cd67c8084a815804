package base.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

// base of the age-tips screen
public class BaseActivity extends AppCompatActivity {
}
