// Stand-in for PictureSelector's ImageEngine: the image loader a picker is given (the host's own picker shows the pictures, so nothing is loaded through it).
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
