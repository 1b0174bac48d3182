/*
 * Dialog button listeners. Both dismiss the dialog they were built with. RetryClickListener then
 * calls downloadImages again, which re-reads the pending list, so images already downloaded are
 * skipped.
 */
package listeners

import android.app.Dialog
import android.content.DialogInterface
import `in`.pellevia.pellevia_flutter.view.activity.CurlActivity

class RetryClickListener(val activity: CurlActivity, val dialog: Dialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
        activity.downloadImages()
    }
}

class DismissClickListener(val dialog: Dialog, kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
