/*
 * Serializable pair of an image path and an index, which default to "" and 0.
 */
package com.normetix.sichuanfarm.app.base.model;

import java.io.Serializable;

public class PostArticleSelectImageModel implements Serializable {
    public String imagePath = "";
    public int index;

}
