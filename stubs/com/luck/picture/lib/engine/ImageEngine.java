// Stand-in for PictureSelector's ImageEngine: the image loader a picker is given (no gallery opens here, so nothing is loaded through it).
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
