// Stand-in for pl.aprilapps.easyphotopicker.DefaultCallback (camera/gallery picker, not served).
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
}
