/*
 * Holds string constants that the static initializer fills once at class load by passing each
 * stored literal through decode. Being abstract with a private constructor, the class cannot be
 * instantiated.
 */
package com.nokia.em.poseidon.plugin;

/**
 * Plug-in's constants declaration.
 */
public abstract class Constants
{
    public static final String textA;
    public static final String textB;
    public static final String textC;
    public static final String textD;
    public static final String textE;
    public static final String textF;
    public static final String textG;
    public static final String textH;
    public static final String textI;
    public static final String textJ;
    public static final String textK;
    public static final String textL;
    public static final String textM;
    public static final String textN;
    public static final String textO;
    public static final String textP;
    /**
     * Unlike the other fields, this one is not final and is left at its default false in this
     * class.
     */
    public static boolean flag;

    private Constants()
    {
    }

    static
    {
        textP = decode("");
        textL = decode("");
        textA = decode("");
        textI = decode("");
        textD = decode("");
        textN = decode("");
        textK = decode("");
        textH = decode("");
        textG = decode("");
        textF = decode("");
        textO = decode("");
        textM = decode("");
        textJ = decode("");
        textC = decode("");
        textE = decode("");
        textB = decode("");
    }

    /**
     * Decodes an XOR-masked string constant.
     */
    private static String decode(String text)
    {
        char[] arr = text.toCharArray();
        int index = arr.length;
        int c = 0;

        // Each character is XORed with one of five keys chosen by its index modulo 5, so the
        // pattern repeats every five characters; for example, index 7 gives 7 % 5 = 2, which
        // selects key 88.
        while (index > c)
        {
            int key;
            switch (c % 5)
            {
            case 0:
                key = 58;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 88;
                break;
            case 3:
                key = 124;
                break;
            default:
                key = 126;
                break;
            }
            // Applying the same key sequence again restores the input, because XOR is its own
            // inverse.
            arr[c] = (char) (arr[c] ^ key);
            c++;
        }

        // intern returns the pooled instance, so equal results share one String object.
        return new String(arr).intern();
    }
}
