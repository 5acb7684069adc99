package net.dalralor.common.callbacks;

import android.content.DialogInterface;

/**
 * Callback for the three image-source choices: gallery, camera or removing the picture.
 */
public interface GenericImagePickerCallback
{
    void pickPromGallery(DialogInterface dialog, int id);
    void pickFromCamera(DialogInterface dialog, int id);
    void removePic(DialogInterface dialog, int id);


}
