/*
 * Event carrying the cropped image's path and its imageFrom value.
 */
package app.event2

/**
 * Description: 仅包含裁切完需要的信息
 */
class SignCropImageEvent(signCropImgPath: String, val imageFrom: String) {
    val signCropImgPath = signCropImgPath
}
