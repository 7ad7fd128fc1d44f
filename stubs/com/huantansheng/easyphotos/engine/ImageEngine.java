// Stand-in for EasyPhotos' ImageEngine: the image loader an album is given (no album opens here, so nothing is loaded through it).
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
