/*
 * Checks that DatabaseHolder builds its database once, from the caller's application context, and
 * then reuses it. Also checks that each WorkEnumSwitchMaps array numbers its enum's constants from
 * 1 in order.
 */
package app.holder

import android.content.Context
import android.content.ContextWrapper
import app.workmap.WorkEnumSwitchMaps
import org.junit.Assert.*
import org.junit.Test

class HolderAndSwitchMapsTest {
    @Test fun getDatabaseBuildsOnceFromApplicationContext() {
        val app = ContextWrapper(null)
        val first = DatabaseHolder.getDatabase(object : ContextWrapper(null) {
            override fun getApplicationContext(): Context = app
        })
        assertSame(app, first.context)
        // A different context still receives the first instance, so calls after the first do not
        // build from their argument.
        assertSame(first, DatabaseHolder.getDatabase(ContextWrapper(app)))
    }

    @Test fun switchMapsNumberEveryConstant() {
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5, 6), WorkEnumSwitchMaps.`$SwitchMap$work$WorkState`)
        assertArrayEquals(intArrayOf(1, 2), WorkEnumSwitchMaps.`$SwitchMap$work$BackoffPolicy`)
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5), WorkEnumSwitchMaps.`$SwitchMap$work$NetworkType`)
        assertArrayEquals(intArrayOf(1, 2), WorkEnumSwitchMaps.`$SwitchMap$work$OutOfQuotaPolicy`)
    }
}
