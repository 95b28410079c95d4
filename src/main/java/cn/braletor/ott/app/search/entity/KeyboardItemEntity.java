package cn.braletor.ott.app.search.entity;

/**
 * A T9 key: its digit, shown in the centre of the layer, and up to four texts around it.
 */
public class KeyboardItemEntity {
    private String centerText;
    private String leftText;
    private String topText;
    private String rightText;
    private String bottomText;

    public KeyboardItemEntity(String centerText, String leftText, String topText, String rightText) {
        this(centerText, leftText, topText, rightText, "");
    }

    public KeyboardItemEntity(String centerText, String leftText, String topText, String rightText, String bottomText) {
        this.centerText = centerText;
        this.leftText = leftText;
        this.topText = topText;
        this.rightText = rightText;
        this.bottomText = bottomText;
    }

    /**
     * The digit printed on the key.
     */
    public String getNumText() {
        return centerText;
    }

    /**
     * The texts around the digit, in order, as printed under it on the key: "ABC" for key 2.
     */
    public String getLettersText() {
        return leftText + topText + rightText + bottomText;
    }

    public String getCenterText() {
        return centerText;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getTopText() {
        return topText;
    }

    public String getRightText() {
        return rightText;
    }

    public String getBottomText() {
        return bottomText;
    }
}
