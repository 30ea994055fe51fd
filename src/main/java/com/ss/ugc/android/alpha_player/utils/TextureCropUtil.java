/*
 * Builds the vertex array that draws the right half of a side-by-side video texture onto a GL view
 * for a given scale type. Each returned array holds four vertices of five floats: x, y and z in
 * clip space, then u and v texture coordinates. Fill modes keep the full clip-space quad and crop
 * the texture coordinates inside the right half. Fit modes keep the whole right half and shrink
 * the quad, which leaves padding. The crop and padding amounts come from comparing the input's
 * aspect ratio with the view's.
 */
package com.ss.ugc.android.alpha_player.utils;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public class TextureCropUtil {

    /**
     * 计算右半部分的view纹理坐标
     * @param scaleType 渲染类型（BottomFill:内容区域填充，超出部分裁剪，来源端视频是左右两部分排列的，BottomFit: 内容区域充分展示，多余部分填充）
     * @return 右半部分的纹理坐标
     */
    public static float[] calculateHalfRightVerticeData(ScaleType scaleType, float inputWidth, float inputHeight,
                                                      float playerWidth, float playerHeight) {
        // playerRatio is the input's width-to-height ratio and glViewRatio is the view's.
        float playerRatio = inputWidth / inputHeight;
        float glViewRatio = playerWidth / playerHeight;
        float widthRatio = 0f;
        float heightRatio = 0f;
        // Only one of the two crop ratios becomes nonzero. Example: a 1920x1080 input in a square
        // view gives glViewRatio 1 and takes this branch, so heightRatio = (1 - 1080 / 1920) / 2 ≈
        // 0.219 and widthRatio stays 0.
        if (playerRatio > glViewRatio) {
            heightRatio = (1f - inputHeight / (inputWidth / glViewRatio)) / 2f;
        } else {
            widthRatio = (1f - inputWidth / (inputHeight * glViewRatio)) / 2f;
        }

        float[] vertices;

        switch (scaleType) {
            case ScaleAspectFitCenter:

                float widthPadding = 0f, heightPadding = 0f;
                // Pads the axis picked by the ratio test, half on each side. Example: 1920x1080 in
                // a square view gives widthPadding = (1 - 1080 / 1920) / 2 ≈ 0.219, so the quad
                // runs from about -0.56 to 0.56 in x.
                if (playerRatio > glViewRatio) {
                    widthPadding = (1f - inputHeight * glViewRatio / inputWidth) / 2f;
                } else {
                    heightPadding = (1f - inputWidth / glViewRatio / inputHeight) / 2f;
                }
                vertices = createHalfVertices(widthPadding, heightPadding, widthPadding, heightPadding);
                break;
            case ScaleAspectFill:
                vertices = createFullVertices(widthRatio, heightRatio, widthRatio, heightRatio);
                break;
            case TopFill:
                // Edge variants double the crop on one side and use 0 on the opposite one, so the
                // named edge is not cropped at all.
                vertices = createFullVertices(widthRatio, 0, widthRatio, heightRatio * 2);
                break;
            case BottomFill:
                vertices = createFullVertices(widthRatio, heightRatio * 2, widthRatio, 0);
                break;
            case LeftFill:
                vertices = createFullVertices(0, heightRatio, widthRatio * 2, heightRatio);
                break;
            case RightFill:
                vertices = createFullVertices(widthRatio * 2, heightRatio, 0, heightRatio);
                break;

            // The fit variants compute padding for a single axis without the ratio test that
            // ScaleAspectFitCenter uses.
            case TopFit:
                widthPadding = 0f;
                heightPadding = (1f - inputWidth / glViewRatio / inputHeight) / 2f;
                vertices = createHalfVertices(widthPadding, 0, widthPadding, heightPadding * 2);
                break;

            case BottomFit:
                widthPadding = 0f;
                heightPadding = (1f - inputWidth / glViewRatio / inputHeight) / 2f;
                vertices = createHalfVertices(widthPadding, heightPadding * 2,  widthPadding, 0);
                break;

            case LeftFit:
                heightPadding = 0f;
                widthPadding = (1f - inputHeight * glViewRatio / inputWidth) / 2f;
                vertices = createHalfVertices(0,  heightPadding, widthPadding * 2, heightPadding);
                break;

            case RightFit:
                heightPadding = 0f;
                widthPadding = (1f - inputHeight * glViewRatio / inputWidth) / 2f;
                vertices = createHalfVertices(widthPadding * 2,  heightPadding, 0, heightPadding);
                break;

            // Any other scale type stretches the whole right half over the full view.
            default:
                vertices = createFullVertices(0f, 0, 0, 0);
                break;
        }
        return vertices;
    }

    /**
     * Full clip-space quad. u spans the right half, 0.5 to 1, so each side padding is halved to
     * match that half's 0.5 width, while v is narrowed by the top and bottom padding directly.
     */
    private static float[] createFullVertices(float leftPadding, float topPadding, float rightPadding, float bottomPadding) {
        return new float[]{
                -1f, -1f, 0f, 0.5f + leftPadding / 2, bottomPadding,
                1f, -1f, 0f, 1 - rightPadding / 2, bottomPadding,
                -1f, 1f, 0f, 0.5f + leftPadding / 2, 1 - topPadding,
                1f, 1f, 0f, 1 - rightPadding / 2, 1 - topPadding,
        };
    }

    /**
     * Texture coordinates always cover the full right half; each padding, a fraction of the view
     * size, is doubled because clip space spans 2 units.
     */
    private static float[] createHalfVertices(float leftPadding, float topPadding, float rightPadding, float bottomPadding) {
        return new float[]{
                -1 + 2 * leftPadding, -1 + 2 * bottomPadding, 0f, 0.5f, 0f,
                1f - 2 * rightPadding, -1 + 2*bottomPadding, 0f, 1f, 0f,
                -1 + 2*leftPadding, 1f - 2*topPadding, 0f, 0.5f, 1f,
                1 - 2* rightPadding, 1 - 2*topPadding, 0f, 1f, 1f,
        };
    }

}
