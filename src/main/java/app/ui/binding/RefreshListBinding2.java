/*
 * Binds a layout whose LinearLayout root contains twenty-five required children: eighteen
 * LinearLayouts, five TextViews, one AppCompatImageView and one SmartRefreshLayout. bind looks
 * them up in field order and nests each lookup inside the previous one's null check. The first one
 * it cannot find ends the search with a NullPointerException naming that resource, so a returned
 * binding has every field set. inflate and inflateWithParent inflate LayoutIds.refreshList2 and
 * pass the new view to bind; getRoot gives back the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Implements ViewBinding; getRoot narrows the root type to LinearLayout.
 */
public final class RefreshListBinding2 implements ViewBinding {
   /**
    * The view passed to bind, kept private and reachable only through getRoot.
    */
   private final LinearLayout rootView;

   /**
    * First lookup in bind, under ViewIds.refreshList2FirstLayout; when it is absent, nothing else
    * is searched.
    */
   public final LinearLayout firstLayout;

   /**
    * Second lookup, made only after firstLayout was found.
    */
   public final LinearLayout secondLayout;

   /**
    * Third lookup, made only after the first two layouts were found.
    */
   public final LinearLayout thirdLayout;

   /**
    * Fourth lookup; every id in this class carries the refreshList2 prefix.
    */
   public final LinearLayout fourthLayout;

   /**
    * Fifth lookup and the last of the opening run of five LinearLayouts.
    */
   public final LinearLayout fifthLayout;

   /**
    * Sixth lookup. The ordinals in these names count only views of the same type, so firstTextView
    * is the sixth child searched, not the first.
    */
   public final TextView firstTextView;

   /**
    * Seventh lookup, despite its name, because firstTextView sits between fifthLayout and this
    * field.
    */
   public final LinearLayout sixthLayout;

   /**
    * Eighth lookup in bind.
    */
   public final LinearLayout seventhLayout;

   /**
    * Ninth lookup; a missing one leaves id equal to ViewIds.refreshList2SecondTextView for the
    * error message.
    */
   public final TextView secondTextView;

   /**
    * Tenth lookup, placed between the second and third text views.
    */
   public final LinearLayout eighthLayout;

   /**
    * Eleventh lookup.
    */
   public final TextView thirdTextView;

   /**
    * Twelfth lookup, starting a run of four LinearLayouts that ends with twelfthLayout.
    */
   public final LinearLayout ninthLayout;

   /**
    * Thirteenth lookup.
    */
   public final LinearLayout tenthLayout;

   /**
    * Fourteenth lookup.
    */
   public final LinearLayout eleventhLayout;

   /**
    * Fifteenth lookup and the last of that run of four.
    */
   public final LinearLayout twelfthLayout;

   /**
    * Sixteenth lookup and the only image view; the cast in bind requires an AppCompatImageView or
    * a subclass under ViewIds.refreshList2ImageView.
    */
   public final AppCompatImageView imageView;

   /**
    * Seventeenth lookup.
    */
   public final LinearLayout thirteenthLayout;

   /**
    * Eighteenth lookup; bind only stores this SmartRefreshLayout and attaches no listeners or
    * refresh settings.
    */
   public final SmartRefreshLayout refreshLayout;

   /**
    * Nineteenth lookup.
    */
   public final LinearLayout fourteenthLayout;

   /**
    * Twentieth lookup.
    */
   public final LinearLayout fifteenthLayout;

   /**
    * Twenty-first lookup.
    */
   public final TextView fourthTextView;

   /**
    * Twenty-second lookup, first of the final three LinearLayouts.
    */
   public final LinearLayout sixteenthLayout;

   /**
    * Twenty-third lookup.
    */
   public final LinearLayout seventeenthLayout;

   /**
    * Twenty-fourth lookup and the last LinearLayout searched.
    */
   public final LinearLayout eighteenthLayout;

   /**
    * Twenty-fifth and last lookup; if it alone is missing, all twenty-four earlier children were
    * found before the exception.
    */
   public final TextView fifthTextView;

   /**
    * Private, so bind is the only caller, and every argument has passed a null check there.
    */
   private RefreshListBinding2(
      LinearLayout rootView,
      LinearLayout firstLayout,
      LinearLayout secondLayout,
      LinearLayout thirdLayout,
      LinearLayout fourthLayout,
      LinearLayout fifthLayout,
      TextView firstTextView,
      LinearLayout sixthLayout,
      LinearLayout seventhLayout,
      TextView secondTextView,
      LinearLayout eighthLayout,
      TextView thirdTextView,
      LinearLayout ninthLayout,
      LinearLayout tenthLayout,
      LinearLayout eleventhLayout,
      LinearLayout twelfthLayout,
      AppCompatImageView imageView,
      LinearLayout thirteenthLayout,
      SmartRefreshLayout refreshLayout,
      LinearLayout fourteenthLayout,
      LinearLayout fifteenthLayout,
      TextView fourthTextView,
      LinearLayout sixteenthLayout,
      LinearLayout seventeenthLayout,
      LinearLayout eighteenthLayout,
      TextView fifthTextView
   ) {
      // All fields are final, so the binding keeps these exact references for its whole life.
      this.rootView = rootView;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.thirdLayout = thirdLayout;
      this.fourthLayout = fourthLayout;
      this.fifthLayout = fifthLayout;
      this.firstTextView = firstTextView;
      this.sixthLayout = sixthLayout;
      this.seventhLayout = seventhLayout;
      this.secondTextView = secondTextView;
      this.eighthLayout = eighthLayout;
      this.thirdTextView = thirdTextView;
      this.ninthLayout = ninthLayout;
      this.tenthLayout = tenthLayout;
      this.eleventhLayout = eleventhLayout;
      this.twelfthLayout = twelfthLayout;
      this.imageView = imageView;
      this.thirteenthLayout = thirteenthLayout;
      this.refreshLayout = refreshLayout;
      this.fourteenthLayout = fourteenthLayout;
      this.fifteenthLayout = fifteenthLayout;
      this.fourthTextView = fourthTextView;
      this.sixteenthLayout = sixteenthLayout;
      this.seventeenthLayout = seventeenthLayout;
      this.eighteenthLayout = eighteenthLayout;
      this.fifthTextView = fifthTextView;
   }

   /**
    * id is reassigned before each lookup and is never touched again after a failure, so it names
    * the first missing child. For example, if only the image view is absent, fifteen lookups
    * succeed, the sixteenth returns null, and the exception names ViewIds.refreshList2ImageView.
    */
   public static RefreshListBinding2 bind(View view) {
      int id = ViewIds.refreshList2FirstLayout;
      // ViewBindings.findChildViewById searches below view rather than matching view itself and
      // returns null for an absent id, which is the case each nested check handles.
      LinearLayout firstLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
      if (firstLayout != null) {
         id = ViewIds.refreshList2SecondLayout;
         LinearLayout secondLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if (secondLayout != null) {
            id = ViewIds.refreshList2ThirdLayout;
            LinearLayout thirdLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (thirdLayout != null) {
               id = ViewIds.refreshList2FourthLayout;
               LinearLayout fourthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
               if (fourthLayout != null) {
                  id = ViewIds.refreshList2FifthLayout;
                  LinearLayout fifthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                  if (fifthLayout != null) {
                     id = ViewIds.refreshList2FirstTextView;
                     TextView firstTextView = (TextView)ViewBindings.findChildViewById(view, id);
                     if (firstTextView != null) {
                        id = ViewIds.refreshList2SixthLayout;
                        LinearLayout sixthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                        if (sixthLayout != null) {
                           id = ViewIds.refreshList2SeventhLayout;
                           LinearLayout seventhLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                           if (seventhLayout != null) {
                              id = ViewIds.refreshList2SecondTextView;
                              TextView secondTextView = (TextView)ViewBindings.findChildViewById(view, id);
                              if (secondTextView != null) {
                                 id = ViewIds.refreshList2EighthLayout;
                                 LinearLayout eighthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                 if (eighthLayout != null) {
                                    id = ViewIds.refreshList2ThirdTextView;
                                    TextView thirdTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (thirdTextView != null) {
                                       id = ViewIds.refreshList2NinthLayout;
                                       LinearLayout ninthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                       if (ninthLayout != null) {
                                          id = ViewIds.refreshList2TenthLayout;
                                          LinearLayout tenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                          if (tenthLayout != null) {
                                             id = ViewIds.refreshList2EleventhLayout;
                                             LinearLayout eleventhLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                             if (eleventhLayout != null) {
                                                id = ViewIds.refreshList2TwelfthLayout;
                                                LinearLayout twelfthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (twelfthLayout != null) {
                                                   id = ViewIds.refreshList2ImageView;
                                                   AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
                                                   if (imageView != null) {
                                                      id = ViewIds.refreshList2ThirteenthLayout;
                                                      LinearLayout thirteenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                      if (thirteenthLayout != null) {
                                                         id = ViewIds.refreshList2RefreshLayout;
                                                         SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewBindings.findChildViewById(view, id);
                                                         if (refreshLayout != null) {
                                                            id = ViewIds.refreshList2FourteenthLayout;
                                                            LinearLayout fourteenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                            if (fourteenthLayout != null) {
                                                               id = ViewIds.refreshList2FifteenthLayout;
                                                               LinearLayout fifteenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                               if (fifteenthLayout != null) {
                                                                  id = ViewIds.refreshList2FourthTextView;
                                                                  TextView fourthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                  if (fourthTextView != null) {
                                                                     id = ViewIds.refreshList2SixteenthLayout;
                                                                     LinearLayout sixteenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                     if (sixteenthLayout != null) {
                                                                        id = ViewIds.refreshList2SeventeenthLayout;
                                                                        LinearLayout seventeenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                        if (seventeenthLayout != null) {
                                                                           id = ViewIds.refreshList2EighteenthLayout;
                                                                           LinearLayout eighteenthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                           if (eighteenthLayout != null) {
                                                                              id = ViewIds.refreshList2FifthTextView;
                                                                              TextView fifthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                              if (fifthTextView != null) {
                                                                                 // Reached only after all twenty-five lookups
                                                                                 // returned non-null. view must be a LinearLayout;
                                                                                 // that cast runs only now, so a wrong root type
                                                                                 // fails with ClassCastException after every search
                                                                                 // has passed.
                                                                                 return new RefreshListBinding2(
                                                                                    (LinearLayout)view,
                                                                                    firstLayout,
                                                                                    secondLayout,
                                                                                    thirdLayout,
                                                                                    fourthLayout,
                                                                                    fifthLayout,
                                                                                    firstTextView,
                                                                                    sixthLayout,
                                                                                    seventhLayout,
                                                                                    secondTextView,
                                                                                    eighthLayout,
                                                                                    thirdTextView,
                                                                                    ninthLayout,
                                                                                    tenthLayout,
                                                                                    eleventhLayout,
                                                                                    twelfthLayout,
                                                                                    imageView,
                                                                                    thirteenthLayout,
                                                                                    refreshLayout,
                                                                                    fourteenthLayout,
                                                                                    fifteenthLayout,
                                                                                    fourthTextView,
                                                                                    sixteenthLayout,
                                                                                    seventeenthLayout,
                                                                                    eighteenthLayout,
                                                                                    fifthTextView
                                                                                 );
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      // Prefix from StringDecoder, interned, with the missing view's resource name joined to its
      // end.
      String message = StringDecoder._se_v1("")
         .intern();
      // Throwing here means callers never see a binding with a null field.
      throw new NullPointerException(message.concat(resourceName));
   }

   public static RefreshListBinding2 inflate(LayoutInflater inflater) {
      // Passes a null parent, so the root's layout attributes are not turned into LayoutParams.
      return inflateWithParent(inflater, null, false);
   }

   /**
    * parent must be non-null whenever attachToParent is true, since addView is called on it.
    */
   public static RefreshListBinding2 inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false so the inflater returns the layout's own root, the view bind
      // expects; a non-null parent still supplies the root's LayoutParams.
      View view = inflater.inflate(LayoutIds.refreshList2, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // Runs after any attachment, so a missing child throws even though the view has already been
      // added to parent.
      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      // Returns the root captured in the constructor.
      return this.rootView;
   }
}
