package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;

import livekit.org.webrtc.SurfaceViewRenderer;

import res.LayoutIds;
import res.ViewIds;

public final class CallViewBinding implements ViewBinding {
   private final FrameLayout rootView;

   public final AvatarView avatarView;

   public final LinearLayout firstLayout;

   public final Button firstButton;

   public final Button secondButton;

   public final Button thirdButton;

   public final Button fourthButton;

   public final Button fifthButton;

   public final Button sixthButton;

   public final Button seventhButton;

   public final Button eighthButton;

   public final ImageButton imageButton;

   public final LinearLayout secondLayout;

   public final LinearLayout thirdLayout;

   public final TextView firstTextView;

   public final LinearLayout fourthLayout;

   public final TextView secondTextView;

   public final SurfaceViewRenderer firstRenderer;

   public final TextView thirdTextView;

   public final SurfaceViewRenderer secondRenderer;

   public final View firstView;

   public final View secondView;

   public final View thirdView;

   public final TextView fourthTextView;

   private CallViewBinding(
      FrameLayout rootView,
      AvatarView avatarView,
      LinearLayout firstLayout,
      Button firstButton,
      Button secondButton,
      Button thirdButton,
      Button fourthButton,
      Button fifthButton,
      Button sixthButton,
      Button seventhButton,
      Button eighthButton,
      ImageButton imageButton,
      LinearLayout secondLayout,
      LinearLayout thirdLayout,
      TextView firstTextView,
      LinearLayout fourthLayout,
      TextView secondTextView,
      SurfaceViewRenderer firstRenderer,
      TextView thirdTextView,
      SurfaceViewRenderer secondRenderer,
      View firstView,
      View secondView,
      View thirdView,
      TextView fourthTextView
   ) {
      this.rootView = rootView;
      this.avatarView = avatarView;
      this.firstLayout = firstLayout;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.fifthButton = fifthButton;
      this.sixthButton = sixthButton;
      this.seventhButton = seventhButton;
      this.eighthButton = eighthButton;
      this.imageButton = imageButton;
      this.secondLayout = secondLayout;
      this.thirdLayout = thirdLayout;
      this.firstTextView = firstTextView;
      this.fourthLayout = fourthLayout;
      this.secondTextView = secondTextView;
      this.firstRenderer = firstRenderer;
      this.thirdTextView = thirdTextView;
      this.secondRenderer = secondRenderer;
      this.firstView = firstView;
      this.secondView = secondView;
      this.thirdView = thirdView;
      this.fourthTextView = fourthTextView;
   }

   public static CallViewBinding bind(View view) {
      int id = ViewIds.callViewAvatarView;
      AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
      if (avatarView != null) {
         id = ViewIds.callViewFirstLayout;
         LinearLayout firstLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if (firstLayout != null) {
            id = ViewIds.callViewFirstButton;
            Button firstButton = (Button)ViewBindings.findChildViewById(view, id);
            if (firstButton != null) {
               id = ViewIds.callViewSecondButton;
               Button secondButton = (Button)ViewBindings.findChildViewById(view, id);
               if (secondButton != null) {
                  id = ViewIds.callViewThirdButton;
                  Button thirdButton = (Button)ViewBindings.findChildViewById(view, id);
                  if (thirdButton != null) {
                     id = ViewIds.callViewFourthButton;
                     Button fourthButton = (Button)ViewBindings.findChildViewById(view, id);
                     if (fourthButton != null) {
                        id = ViewIds.callViewFifthButton;
                        Button fifthButton = (Button)ViewBindings.findChildViewById(view, id);
                        if (fifthButton != null) {
                           id = ViewIds.callViewSixthButton;
                           Button sixthButton = (Button)ViewBindings.findChildViewById(view, id);
                           if (sixthButton != null) {
                              id = ViewIds.callViewSeventhButton;
                              Button seventhButton = (Button)ViewBindings.findChildViewById(view, id);
                              if (seventhButton != null) {
                                 id = ViewIds.callViewEighthButton;
                                 Button eighthButton = (Button)ViewBindings.findChildViewById(view, id);
                                 if (eighthButton != null) {
                                    id = ViewIds.callViewImageButton;
                                    ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, id);
                                    if (imageButton != null) {
                                       id = ViewIds.callViewSecondLayout;
                                       LinearLayout secondLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                       if (secondLayout != null) {
                                          id = ViewIds.callViewThirdLayout;
                                          LinearLayout thirdLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                          if (thirdLayout != null) {
                                             id = ViewIds.callViewFirstTextView;
                                             TextView firstTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                             if (firstTextView != null) {
                                                id = ViewIds.callViewFourthLayout;
                                                LinearLayout fourthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (fourthLayout != null) {
                                                   id = ViewIds.callViewSecondTextView;
                                                   TextView secondTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                   if (secondTextView != null) {
                                                      id = ViewIds.callViewFirstRenderer;
                                                      SurfaceViewRenderer firstRenderer = (SurfaceViewRenderer)ViewBindings.findChildViewById(view, id);
                                                      if (firstRenderer != null) {
                                                         id = ViewIds.callViewThirdTextView;
                                                         TextView thirdTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                         if (thirdTextView != null) {
                                                            id = ViewIds.callViewSecondRenderer;
                                                            SurfaceViewRenderer secondRenderer = (SurfaceViewRenderer)ViewBindings.findChildViewById(view, id);
                                                            if (secondRenderer != null) {
                                                               id = ViewIds.callViewFirstView;
                                                               View firstView = ViewBindings.findChildViewById(view, id);
                                                               if (firstView != null) {
                                                                  id = ViewIds.callViewSecondView;
                                                                  View secondView = ViewBindings.findChildViewById(view, id);
                                                                  if (secondView != null) {
                                                                     id = ViewIds.callViewThirdView;
                                                                     View thirdView = ViewBindings.findChildViewById(view, id);
                                                                     if (thirdView != null) {
                                                                        id = ViewIds.callViewFourthTextView;
                                                                        TextView fourthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (fourthTextView != null) {
                                                                           return new CallViewBinding(
                                                                              (FrameLayout)view,
                                                                              avatarView,
                                                                              firstLayout,
                                                                              firstButton,
                                                                              secondButton,
                                                                              thirdButton,
                                                                              fourthButton,
                                                                              fifthButton,
                                                                              sixthButton,
                                                                              seventhButton,
                                                                              eighthButton,
                                                                              imageButton,
                                                                              secondLayout,
                                                                              thirdLayout,
                                                                              firstTextView,
                                                                              fourthLayout,
                                                                              secondTextView,
                                                                              firstRenderer,
                                                                              thirdTextView,
                                                                              secondRenderer,
                                                                              firstView,
                                                                              secondView,
                                                                              thirdView,
                                                                              fourthTextView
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

      // Report the first required child view that was not found
      String resourceName = view.getResources().getResourceName(id);
      String message = StringDecoder._se_v1("")
         .intern();
      throw new NullPointerException(message.concat(resourceName));
   }

   public static CallViewBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static CallViewBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.callView, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
