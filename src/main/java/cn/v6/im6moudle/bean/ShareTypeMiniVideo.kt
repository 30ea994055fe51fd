/*
 * A ShareType carrying a mini video's id, name and picture, each of which may be null.
 */
package cn.v6.im6moudle.bean

class ShareTypeMiniVideo(val videoId: String?, val videoName: String?, val picture: String?) : ShareType()
