/*
 * Binds each EmojiInfo of a list into an emoji grid item: per row it sizes the image view to a
 * 30dp square with margins derived from the emoji size given to the constructor, then loads the
 * picture from the EmojiManager singleton by the entry's name.
 */
package app.emoji;

import android.widget.LinearLayout;

import base.ItemLayoutIds;
import base.ItemViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.FilterImageView;
import com.chat.base.utils.DisplayUtil;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter {
   private final int emojiSize;

   public EmojiAdapter(List<EmojiInfo> list, int emoSize) {
      super(ItemLayoutIds.EMOJI_ITEM, list);
      this.emojiSize = emoSize;
   }

    protected void bindEmojiItem(BaseViewHolder itemHolder, EmojiInfo data) {
        FilterImageView emojiImageView = (FilterImageView) itemHolder.getView(ItemViewIds.EMOJI_IMAGE);
        emojiImageView.setStrokeWidth(0.0f);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dipToPixelsCeil(30.0f), DisplayUtil.dipToPixelsCeil(30.0f));
        // The margin is one fourteenth of emojiSize, truncated, and is the same on all four sides;
        // for example, an emojiSize of 140 gives 10 px.
        int margins = (int) (((double) this.emojiSize) / 14.0d);
        imageViewLayoutParams.setMargins(margins, margins, margins, margins);
        emojiImageView.setLayoutParams(imageViewLayoutParams);
        emojiImageView.setImageDrawable(EmojiManager.getInstance().getDrawable(getContext(), data.getName()));
    }

   @Override
   protected void convert(BaseViewHolder baseViewHolder, Object obj) {
      bindEmojiItem(baseViewHolder, (EmojiInfo) obj);
   }
}
