// Stand-in for the Sources enum of RxImagePicker (com.mlsdev.rximagepicker), which no repository
// here serves. ImagePickerHelper.showImagePicker reads it: CAMERA takes a photo, the others pick
// from the gallery.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA, GALLERY, DOCUMENTS, CHOOSER
}
