// Stands in for the kotlin-android-extensions synthetic accessors of layout fragment_register_by_email,
// `.view.*` form (no compiler plugin here): each view used, found by its id under the given View.
package kotlinx.android.synthetic.main.fragment_register_by_email.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.beltadex.wallpaper.R

val View.register_btn: AppCompatButton get() = findViewById(R.id.register_btn)
val View.account_input: EditText get() = findViewById(R.id.account_input)
val View.password_input: EditText get() = findViewById(R.id.password_input)
val View.login_btn: TextView get() = findViewById(R.id.login_btn)
val View.policy_btn: TextView get() = findViewById(R.id.policy_btn)
val View.privacy_btn: TextView get() = findViewById(R.id.privacy_btn)
