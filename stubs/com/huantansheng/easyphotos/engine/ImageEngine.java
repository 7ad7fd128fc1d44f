// Stand-in for EasyPhotos' ImageEngine: the image loader an album is given (the host's own picker shows the pictures, so nothing is loaded through it).
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
