// Stand-in for AppCompat's AlertDialog, its Builder and AlertController: a message and one button per setButton.
package builders

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class DialogBuilder(val context: Context, val themeResId: Int) {
    fun create() = BuiltDialog(context, themeResId)
}

class DialogController {
    var message: CharSequence? = null
    var messageView: TextView? = null
    val buttons = LinkedHashMap<Int, Pair<CharSequence, DialogInterface.OnClickListener>>()

    fun setButton(which: Int, text: CharSequence, listener: DialogInterface.OnClickListener) {
        buttons[which] = text to listener
    }
}

class BuiltDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    val controller = DialogController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // The message is read once here, so changing it afterwards leaves the view as it was,
        // unlike AlertController.setMessage.
        controller.messageView = TextView(context).apply { text = controller.message }
        content.addView(controller.messageView)
        for ((which, button) in controller.buttons) {
            content.addView(Button(context).apply {
                text = button.first
                // The dialog stays open after the listener runs, unlike AlertDialog buttons, which
                // dismiss it.
                setOnClickListener { button.second.onClick(this@BuiltDialog, which) }
            })
        }
        setContentView(content)
    }
}
