package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the mappers of the modules in the build
 * (each brings its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nortanex.androidutils.DataBinderMapperImpl());
        addMapper(new com.nortanex.qrcode.DataBinderMapperImpl());
        addMapper(new com.lanrafen.session.DataBinderMapperImpl());
        addMapper(new com.lanrafen.account.DataBinderMapperImpl());
        addMapper(new com.lanrafen.newpay.DataBinderMapperImpl());
        addMapper(new com.lanrafen.commonwallet.DataBinderMapperImpl());
        addMapper(new com.lanrafen.webrtc.DataBinderMapperImpl());
        addMapper(new com.lanrafen.chat.DataBinderMapperImpl());
    }
}
