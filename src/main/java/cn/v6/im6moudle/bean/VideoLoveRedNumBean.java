/*
 * A Serializable class that declares no fields or methods of its own.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

public class VideoLoveRedNumBean implements Serializable {
}
