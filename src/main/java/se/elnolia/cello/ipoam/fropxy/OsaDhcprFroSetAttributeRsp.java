package se.elnolia.cello.ipoam.fropxy;

/**
 * Response layout: the result code.
 */
public class OsaDhcprFroSetAttributeRsp extends FroResultConf {

    public static final int SIG_NO = 66870;

    public OsaDhcprFroSetAttributeRsp() {
        super(SIG_NO);
    }
}
