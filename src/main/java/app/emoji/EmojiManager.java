/*
 * Loads an emoji catalogue from an XML asset into a name-keyed map and an ordered list, builds one
 * regex over the listed names, and decodes emoji bitmaps from assets on demand through an LRU
 * cache. init must run first: it parses the XML, compiles the pattern from the list, and only then
 * creates the cache, so getDrawable finds no cache before init. Lookups by name go through the
 * map, while pattern building and prefix search walk the list. One instance exists, created lazily
 * through a holder class.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Xml;

import androidx.collection.LruCache;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContextHolder;

import com.chat.base.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EmojiManager {
   private Pattern emojiPattern;
   private final String marker = StringDecoder._se_v1("").intern();
   private final int maxCacheSize = 1024;
   /**
    * Holds, in XML order, only the entries whose category equals one configured value; this list
    * feeds the pattern and the search.
    */
   private final List<EmojiEntry> emojiList = new ArrayList<>();
   /**
    * Holds every parsed entry keyed by name; a later entry with the same name replaces the earlier
    * one.
    */
   private final Map<String, EmojiEntry> emojiMap = new HashMap<>();
   private LruCache<String, Bitmap> bitmapCache;
   /**
    * Cached pattern source; an empty value means it has not been built yet.
    */
   private String patternSource = "";

   private static class EmojiEntry {
      String assetPath;
      String name;
      String text;

      EmojiEntry(String text, String name, String assetPath) {
         this.name = name;
         this.text = text;
         this.assetPath = assetPath;
      }
   }

   private class EmojiXmlHandler extends DefaultHandler {
      /**
       * Category of the most recent category element; each emoji element takes whatever category
       * came before it, or empty if none did.
       */
      private String category;

      private EmojiXmlHandler() {
         this.category = "";
      }

      void parse(Context context, String xmlPath) {
         InputStream inputStream = null;
         try {
            inputStream = context.getAssets().open(xmlPath);
            Xml.parse(inputStream, Xml.Encoding.UTF_8, this);
         } catch (IOException | SAXException e) {
            // Parse errors are only printed, so a broken file keeps whatever entries were stored
            // before the failure.
            e.printStackTrace();
         } finally {
            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException e2) {
                  e2.printStackTrace();
               }
            }
         }
      }

      @Override
      public void startElement(String uri, String localName, String qName, Attributes attributes) {
         if (localName.equals(StringDecoder._se_v1("").intern())) {
            this.category = attributes.getValue(uri, StringDecoder._se_v1("").intern());
         } else if (localName.equals(StringDecoder._se_v1("").intern())) {
            String name = attributes.getValue(uri, StringDecoder._se_v1("").intern());
            String text = attributes.getValue(uri, StringDecoder._se_v1("").intern());
            String fileName = attributes.getValue(uri, StringDecoder._se_v1("").intern());
            // The asset path joins a prefix, the current category, a separator and the file name
            // attribute.
            EmojiEntry entry = new EmojiEntry(text, name, StringDecoder._se_v1("").intern() + this.category + StringDecoder._se_v1("").intern() + fileName);
            EmojiManager.this.emojiMap.put(entry.name, entry);
            if (this.category.equals(StringDecoder._se_v1("").intern())) {
               EmojiManager.this.emojiList.add(entry);
            }
         }
      }
   }

   private EmojiManager() {
   }

   /**
    * The holder class keeps the single instance from being created until getInstance first touches
    * it.
    */
   private abstract static class EmojiManagerHolder {
      static final EmojiManager INSTANCE = new EmojiManager();
   }

   public static EmojiManager getInstance() {
      return EmojiManagerHolder.INSTANCE;
   }

   private void loadEmojiXml(Context context, String xmlPath) {
      new EmojiXmlHandler().parse(context, xmlPath);
   }

    private Bitmap loadBitmap(Context context, String assetPath) {
      Bitmap bitmap;
      InputStream inputStream = null;
      try {
         Resources resources = context.getResources();
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Marks assets as 240 dpi and targets the screen density so the decoder scales them; on a
         // 480 dpi screen, a 60 px image comes out 120 px.
         options.inDensity = 240;
         options.inScreenDensity = resources.getDisplayMetrics().densityDpi;
         options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
         inputStream = context.getAssets().open(assetPath);
         bitmap = BitmapFactory.decodeStream(inputStream, new Rect(), options);
         if (bitmap != null) {
            this.bitmapCache.put(assetPath, bitmap);
         }
      } catch (Exception e) {
         // Any open or decode failure is logged and turns into a null result, which is not cached.
         LogUtils.log(StringDecoder._se_v1("").intern());
         bitmap = null;
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException e2) {
               e2.printStackTrace();
            }
         }
      }
      return bitmap;
   }

   private Pattern buildPattern() {
      return Pattern.compile(buildPatternSource());
   }

   private String buildPatternSource() {
      // Builds the source once and reuses it on later calls.
      if (TextUtils.isEmpty(this.patternSource)) {
         StringBuilder builder = new StringBuilder();
         String deli = StringDecoder._se_v1("").intern();
         builder.append(deli);
         int iSize = this.emojiList.size();
         for (int i = 0; i < iSize; i++) {
            // A separator goes before every name except the first, which is detected because the
            // builder still ends with the opening string. Names A and B give opening, A,
            // separator, B, then closing.
            if (!builder.toString().endsWith(deli)) {
               builder.append(StringDecoder._se_v1("").intern());
            }
            builder.append(this.emojiList.get(i).name);
         }
         builder.append(StringDecoder._se_v1("").intern());
         this.patternSource = builder.toString();
      }
      return this.patternSource;
   }

   public Drawable getDrawable(Context context, String code) {
      EmojiEntry entry = this.emojiMap.get(code);
      if (entry == null) {
         return null;
      }
      // On a miss the method falls through to loadBitmap, which caches the result under the same
      // asset path.
      Bitmap bitmap = this.bitmapCache.get(entry.assetPath);
      Resources resources = context.getResources();
      if (bitmap == null) {
         bitmap = loadBitmap(context, entry.assetPath);
      }
      return new BitmapDrawable(resources, bitmap);
   }

   public EmojiInfo findEmoji(String code) {
      EmojiEntry entry = this.emojiMap.get(code);
      if (entry == null) {
         return null;
      }
      // Returns a new EmojiInfo on each call, or null for an unknown name.
      return new EmojiInfo(entry.text, entry.name, entry.assetPath);
   }

   public List<EmojiInfo> searchEmojis(String text) {
      int size = this.emojiList.size();
      List<EmojiInfo> result = new ArrayList<>();
      for (int i = 0; i < size; i++) {
         // Entries whose text contains the excluded marker string are skipped.
         if (!this.emojiList.get(i).text.contains(StringDecoder._se_v1("").intern())) {
            boolean added = false;
            // A linear scan of the results drops a name already added, so each name appears once.
            Iterator<EmojiInfo> it = result.iterator();
            while (true) {
               if (!it.hasNext()) {
                  break;
               } else if (it.next().getName().equals(this.emojiList.get(i).name)) {
                  added = true;
                  break;
               }
            }
            // The prefix match is case-sensitive, and an empty query matches every entry that was
            // kept.
            if (!added && this.emojiList.get(i).text.startsWith(text)) {
               result.add(new EmojiInfo(this.emojiList.get(i).text, this.emojiList.get(i).name, this.emojiList.get(i).assetPath));
            }
         }
      }
      return result;
   }

   public Pattern getPattern() {
      return this.emojiPattern;
   }

   public void init() {
      loadEmojiXml(AppContextHolder.getInstance().getContext(), StringDecoder._se_v1("").intern());
      this.emojiPattern = buildPattern();
      // By default LruCache counts each bitmap as one unit, so up to 1024 bitmaps stay cached
      // before the least recently used one is evicted.
      this.bitmapCache = new LruCache<String, Bitmap>(1024) {
         // Recycles a bitmap once the cache drops or replaces it.
         @Override
         protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            if (oldValue != newValue) {
               oldValue.recycle();
            }
         }
      };
   }
}
