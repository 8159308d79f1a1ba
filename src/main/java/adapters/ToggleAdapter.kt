/*
 * Binds each ToggleState row by tinting the background of its indicator view, using the "on" color
 * when the item reports checked and the "off" color otherwise.
 */
package adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import resources.ColorRes
import resources.LayoutIds
import resources.ViewIds

class ToggleAdapter : BaseQuickAdapter<ToggleState, BaseViewHolder>(LayoutIds.itemToggle) {

    private fun applyState(holder: BaseViewHolder, toggle: ToggleState) {
        // mutate() gives this view its own copy of the drawable state, so recoloring one row does
        // not recolor other views that share the same background. The cast throws if the
        // background is not a GradientDrawable.
        val mDrawable = holder.getView<View>(ViewIds.toggleIndicator).background.mutate() as GradientDrawable
        if (toggle.isChecked()) {
            mDrawable.setColor(ContextCompat.getColor(context, ColorRes.toggleOn))
        } else {
            mDrawable.setColor(ContextCompat.getColor(context, ColorRes.toggleOff))
        }
    }
    /**
     * Called by the adapter each time a row is bound or rebound, so recycled rows always get the
     * color of their current item.
     */
    override fun convert(holder: BaseViewHolder, item: ToggleState) {
        applyState(holder, item)
    }

}
