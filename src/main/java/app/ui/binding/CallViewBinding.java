/*
 * Wraps an inflated call-screen layout in a typed holder whose public fields point at its widgets.
 * bind looks up twenty-three required children inside a FrameLayout root, always in the same
 * order. It stops at the first one it cannot find and throws a NullPointerException naming that
 * resource, so a returned binding never has a null field. inflate and inflateWithParent first
 * inflate LayoutIds.callView and then hand the new view to bind. Each instance only holds
 * references into the one view tree it was built from and shares no state with other instances.
 */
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the override here
 * narrows the return type to FrameLayout.
 */
public final class CallViewBinding implements ViewBinding {
   /**
    * Private and exposed only through getRoot; it is the same object that was passed to bind, cast
    * to FrameLayout.
    */
   private final FrameLayout rootView;

   /**
    * First lookup in bind, under ViewIds.callViewAvatarView; if it is absent, no other child is
    * searched and the exception names this resource.
    */
   public final AvatarView avatarView;

   /**
    * Second lookup; it is searched only after avatarView has been found.
    */
   public final LinearLayout layoutControls;

   /**
    * muteButton through shareButton are all plain Button children, looked up one after another in
    * field order, from ViewIds.muteButton to ViewIds.shareButton.
    */
   public final Button muteButton;

   public final Button moreButton;

   public final Button cameraButton;

   public final Button speakerButton;

   public final Button callButton;

   public final Button hangupButton;

   public final Button switchButton;

   public final Button shareButton;

   /**
    * The only ImageButton here; bind casts whatever sits under ViewIds.flipButton, so any other
    * widget type there causes a ClassCastException instead of the usual NullPointerException.
    */
   public final ImageButton flipButton;

   public final LinearLayout layoutInfo;

   public final LinearLayout layoutBottom;

   public final TextView nameText;

   /**
    * Found under ViewIds.callViewFourthLayout, one of only two ids in this class that carry the
    * callView prefix; the avatar's id is the other.
    */
   public final LinearLayout fourthLayout;

   public final TextView durationText;

   /**
    * Remote video surface; bind only stores the reference and does no renderer initialisation of
    * its own.
    */
   public final SurfaceViewRenderer remoteRenderer;

   public final TextView timeText;

   /**
    * Local video surface, the nineteenth lookup; like remoteRenderer it is stored without any
    * setup.
    */
   public final SurfaceViewRenderer localRenderer;

   /**
    * viewA, viewB and viewC are typed as plain View, so bind finds them without a cast and accepts
    * any widget type under those ids.
    */
   public final View viewA;

   public final View viewB;

   public final View viewC;

   /**
    * Last lookup in bind, so if only this view is missing, all twenty-two earlier children were
    * already found when the exception is thrown.
    */
   public final TextView statusText;

   /**
    * Private, so bind is the only way to build an instance, and each argument it receives has
    * already passed a null check there.
    */
   private CallViewBinding(
      FrameLayout rootView,
      AvatarView avatarView,
      LinearLayout layoutControls,
      Button muteButton,
      Button moreButton,
      Button cameraButton,
      Button speakerButton,
      Button callButton,
      Button hangupButton,
      Button switchButton,
      Button shareButton,
      ImageButton flipButton,
      LinearLayout layoutInfo,
      LinearLayout layoutBottom,
      TextView nameText,
      LinearLayout fourthLayout,
      TextView durationText,
      SurfaceViewRenderer remoteRenderer,
      TextView timeText,
      SurfaceViewRenderer localRenderer,
      View viewA,
      View viewB,
      View viewC,
      TextView statusText
   ) {
      // The fields are final, so once assigned a binding stays tied to this exact set of views for
      // its whole life.
      this.rootView = rootView;
      this.avatarView = avatarView;
      this.layoutControls = layoutControls;
      this.muteButton = muteButton;
      this.moreButton = moreButton;
      this.cameraButton = cameraButton;
      this.speakerButton = speakerButton;
      this.callButton = callButton;
      this.hangupButton = hangupButton;
      this.switchButton = switchButton;
      this.shareButton = shareButton;
      this.flipButton = flipButton;
      this.layoutInfo = layoutInfo;
      this.layoutBottom = layoutBottom;
      this.nameText = nameText;
      this.fourthLayout = fourthLayout;
      this.durationText = durationText;
      this.remoteRenderer = remoteRenderer;
      this.timeText = timeText;
      this.localRenderer = localRenderer;
      this.viewA = viewA;
      this.viewB = viewB;
      this.viewC = viewC;
      this.statusText = statusText;
   }

   /**
    * Builds the binding from a view that is already inflated. The view itself must be a
    * FrameLayout; that cast happens only after all lookups succeed, so a wrong root type shows up
    * as ClassCastException instead of the missing-view error.
    */
   public static CallViewBinding bind(View view) {
      // id is reassigned before every lookup, so after a failed branch it still holds the id that
      // was not found. For example, if muteButton is absent, the nesting falls through with id
      // equal to ViewIds.muteButton, and the exception names that resource.
      int id = ViewIds.callViewAvatarView;
      // ViewBindings.findChildViewById searches the children of view rather than matching view
      // itself, and returns null when nothing has the id; every nested null check depends on that
      // null.
      AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
      if (avatarView != null) {
         id = ViewIds.layoutControls;
         LinearLayout layoutControls = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if (layoutControls != null) {
            id = ViewIds.muteButton;
            Button muteButton = (Button)ViewBindings.findChildViewById(view, id);
            if (muteButton != null) {
               id = ViewIds.moreButton;
               Button moreButton = (Button)ViewBindings.findChildViewById(view, id);
               if (moreButton != null) {
                  id = ViewIds.cameraButton;
                  Button cameraButton = (Button)ViewBindings.findChildViewById(view, id);
                  if (cameraButton != null) {
                     id = ViewIds.speakerButton;
                     Button speakerButton = (Button)ViewBindings.findChildViewById(view, id);
                     if (speakerButton != null) {
                        id = ViewIds.callButton;
                        Button callButton = (Button)ViewBindings.findChildViewById(view, id);
                        if (callButton != null) {
                           id = ViewIds.hangupButton;
                           Button hangupButton = (Button)ViewBindings.findChildViewById(view, id);
                           if (hangupButton != null) {
                              id = ViewIds.switchButton;
                              Button switchButton = (Button)ViewBindings.findChildViewById(view, id);
                              if (switchButton != null) {
                                 id = ViewIds.shareButton;
                                 Button shareButton = (Button)ViewBindings.findChildViewById(view, id);
                                 if (shareButton != null) {
                                    id = ViewIds.flipButton;
                                    ImageButton flipButton = (ImageButton)ViewBindings.findChildViewById(view, id);
                                    if (flipButton != null) {
                                       id = ViewIds.layoutInfo;
                                       LinearLayout layoutInfo = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                       if (layoutInfo != null) {
                                          id = ViewIds.layoutBottom;
                                          LinearLayout layoutBottom = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                          if (layoutBottom != null) {
                                             id = ViewIds.nameText;
                                             TextView nameText = (TextView)ViewBindings.findChildViewById(view, id);
                                             if (nameText != null) {
                                                id = ViewIds.callViewFourthLayout;
                                                LinearLayout fourthLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (fourthLayout != null) {
                                                   id = ViewIds.durationText;
                                                   TextView durationText = (TextView)ViewBindings.findChildViewById(view, id);
                                                   if (durationText != null) {
                                                      id = ViewIds.remoteRenderer;
                                                      SurfaceViewRenderer remoteRenderer = (SurfaceViewRenderer)ViewBindings.findChildViewById(view, id);
                                                      if (remoteRenderer != null) {
                                                         id = ViewIds.timeText;
                                                         TextView timeText = (TextView)ViewBindings.findChildViewById(view, id);
                                                         if (timeText != null) {
                                                            id = ViewIds.localRenderer;
                                                            SurfaceViewRenderer localRenderer = (SurfaceViewRenderer)ViewBindings.findChildViewById(view, id);
                                                            if (localRenderer != null) {
                                                               id = ViewIds.viewA;
                                                               View viewA = ViewBindings.findChildViewById(view, id);
                                                               if (viewA != null) {
                                                                  id = ViewIds.viewB;
                                                                  View viewB = ViewBindings.findChildViewById(view, id);
                                                                  if (viewB != null) {
                                                                     id = ViewIds.viewC;
                                                                     View viewC = ViewBindings.findChildViewById(view, id);
                                                                     if (viewC != null) {
                                                                        id = ViewIds.statusText;
                                                                        TextView statusText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (statusText != null) {
                                                                           // Reached only when all twenty-three lookups
                                                                           // returned non-null.
                                                                           return new CallViewBinding(
                                                                              (FrameLayout)view,
                                                                              avatarView,
                                                                              layoutControls,
                                                                              muteButton,
                                                                              moreButton,
                                                                              cameraButton,
                                                                              speakerButton,
                                                                              callButton,
                                                                              hangupButton,
                                                                              switchButton,
                                                                              shareButton,
                                                                              flipButton,
                                                                              layoutInfo,
                                                                              layoutBottom,
                                                                              nameText,
                                                                              fourthLayout,
                                                                              durationText,
                                                                              remoteRenderer,
                                                                              timeText,
                                                                              localRenderer,
                                                                              viewA,
                                                                              viewB,
                                                                              viewC,
                                                                              statusText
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
      // The exception text is a prefix produced by StringDecoder and interned, with the missing
      // view's resource name appended after it.
      String message = StringDecoder._se_v1("")
         .intern();
      // Throwing here rather than returning null means callers never receive a partly filled
      // binding.
      throw new NullPointerException(message.concat(resourceName));
   }

   /**
    * Passes no parent, so the inflater cannot turn the root's layout attributes into LayoutParams;
    * use inflateWithParent when those attributes matter.
    */
   public static CallViewBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   /**
    * parent must be non-null whenever attachToParent is true, because addView is then called on
    * it. With a non-null parent, the inflater uses it to build the root's LayoutParams even though
    * attachment is deferred.
    */
   public static CallViewBinding inflateWithParent(
         LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
      // which is the view bind needs; attaching is done explicitly below.
      View view = inflater.inflate(LayoutIds.callView, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after any attachment, so a missing child still throws even though the view has
      // already been added to parent.
      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      // Returns the FrameLayout root stored by the constructor, the same object bind received.
      return this.rootView;
   }
}
