package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Build probe: library resources packaged by aapt load under Robolectric. Replace with real tests. */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    public static class ProbeActivity extends AppCompatActivity {
        TextView text;

        @Override
        protected void onCreate(Bundle state) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            text = new TextView(this);
            text.setText(androidx.appcompat.R.string.abc_action_mode_done);
            root.addView(text);
            root.addView(new MaterialButton(this));
            root.addView(new RecyclerView(this));
            setContentView(root);
        }
    }

    @Test
    public void appCompatActivityWithMaterialThemeStarts() {
        ProbeActivity a = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        assertEquals("Done", a.text.getText().toString());
        assertEquals(androidx.appcompat.R.string.abc_action_mode_done,
                com.dorrador.bigbang.ocr.R.string.abc_action_mode_done);
        assertTrue(kotlin.collections.CollectionsKt.listOf(1, 2).size() == 2);
    }
}
