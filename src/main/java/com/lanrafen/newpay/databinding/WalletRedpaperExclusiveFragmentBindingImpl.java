/*
 * Binds the exclusive red-packet form layout to an ExclusiveFragment held in mData. It pushes
 * eight of the fragment's ObservableField<String> values into the views and pulls typed money and
 * gift text back. Changes are tracked as bits in mDirtyFlags: setData, invalidateAll and
 * onFieldChange set bits under the object lock, and executeBindings takes and clears them, then
 * refreshes only the views whose masks match. Two InverseBindingListeners write EditText edits
 * into data.money and data.gift, and those writes set dirty bits for the next pass. The OK button
 * is enabled only while both money and toUid are non-empty, and the receiver line falls back to
 * its hint while the receiver is empty.
 */
package com.lanrafen.newpay.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment;

public class WalletRedpaperExclusiveFragmentBindingImpl extends WalletRedpaperExclusiveFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to slots 7 to 14 of the bindings
     * array; slots 0 to 6 are the tagged views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg_white, 7);
        sViewsWithIds.put(R.id.rl_money, 8);
        sViewsWithIds.put(R.id.tv_money, 9);
        sViewsWithIds.put(R.id.tv_yuan, 10);
        sViewsWithIds.put(R.id.tv_receiver, 11);
        sViewsWithIds.put(R.id.rl_gift, 12);
        sViewsWithIds.put(R.id.tv_gift, 13);
        sViewsWithIds.put(R.id.tv_moneySymbol, 14);
    }
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array; the constructor only clears
     * its binding tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Created once and reused on later passes; executeBindings re-points it at the current data
     * instead of allocating a new listener each time.
     */
    private OnClickListenerImpl mDataClickOkBtnAndroidViewViewOnClickListener;

    /**
     * Same reuse scheme as the OK listener, forwarding to clickReceiver instead of clickOkBtn.
     */
    private OnClickListenerImpl1 mDataClickReceiverAndroidViewViewOnClickListener;

    /**
     * Runs when etGift's text changes, once executeBindings has installed it on a 0x200 pass, and
     * copies the text into data.gift; mData is read at call time, and if data or data.gift is null
     * the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener etGiftandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of data.gift.get()
            //         is data.gift.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etGift);
            // localize variables for thread safety
            // data
            com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment data = mData;
            // data.gift != null
            boolean dataGiftJavaLangObjectNull = false;
            // data.gift
            androidx.databinding.ObservableField<java.lang.String> dataGift = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataGift = data.gift;

                dataGiftJavaLangObjectNull = (dataGift) != (null);
                if (dataGiftJavaLangObjectNull) {




                    // Setting the field fires onChangeDataGift, which marks 0x10 so the next pass
                    // rebinds etGift; the adapter's setText leaves the view alone when the text is
                    // already equal, so the round trip does not loop.
                    dataGift.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the gift listener for etMoney and data.money; a money edit sets 0x1, which
     * re-evaluates the OK button state as well as etMoney's text.
     */
    private androidx. databinding. InverseBindingListener etMoneyandroidTextAttrChanged = new androidx. databinding. InverseBindingListener (){
        @Override
        public void onChange() {
            // Inverse of data.money.get()
            //         is data.money.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx. databinding. adapters. TextViewBindingAdapter.getTextString(etMoney);
            // localize variables for thread safety
            // data.money != null
            boolean dataMoneyJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.money
            androidx. databinding. ObservableField<java.lang.String> dataMoney = null;
            // data
            com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataMoney = data.money;

                dataMoneyJavaLangObjectNull = (dataMoney) != (null);
                if (dataMoneyJavaLangObjectNull) {




                    dataMoney.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 15-slot array with the tagged views plus the
     * views whose ids are in sViewsWithIds.
     */
    public WalletRedpaperExclusiveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slots to the base constructor with 8 observable local fields, matching ids 0 to 7
     * in onFieldChange. It then clears the binding tags and schedules a full first pass through
     * invalidateAll.
     */
    private WalletRedpaperExclusiveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
                , (android.view.View) bindings[7]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                );
        this.etGift.setTag(null);
        this.etMoney.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlReceiver.setTag(null);
        this.tvMoneyAmount.setTag(null);
        this.tvOk.setTag(null);
        this.tvReceiverValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x200 is part of every mask in executeBindings, so it alone
        // forces a full refresh, and it is the only bit that installs the text watchers.
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts at -1, so this reports pending work even before the constructor's
        // invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted; any other id returns false, telling the caller the variable is not
     * part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment before marking 0x100 so the following pass reads the new value; 0x100
     * also rebuilds both click listeners. A null fragment leads the next pass to set null text,
     * null hints and null listeners, and to disable OK.
     */
    @Override
    public void setData(@Nullable com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Maps each local id, as registered by updateRegistration, to its own bit: 0 money 0x1, 1
     * toUid 0x2, 2 receiverHint 0x4, 3 moneyHint 0x8, 4 gift 0x10, 5 totalMoney 0x20, 6 receiver
     * 0x40, 7 giftHint 0x80; unknown ids return false, so nothing is rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataToUid((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataReceiverHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataMoneyHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataGift((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataTotalMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataReceiver((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDataGiftHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each helper reacts only to whole-object changes (BR._all), which is what ObservableField.set
     * sends; returning true makes the base class schedule a rebind.
     */
    private boolean onChangeDataMoney(androidx.databinding.ObservableField<java.lang.String> DataMoney, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataToUid(androidx.databinding.ObservableField<java.lang.String> DataToUid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataReceiverHint(androidx.databinding.ObservableField<java.lang.String> DataReceiverHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMoneyHint(androidx.databinding.ObservableField<java.lang.String> DataMoneyHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGift(androidx.databinding.ObservableField<java.lang.String> DataGift, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTotalMoney(androidx.databinding.ObservableField<java.lang.String> DataTotalMoney, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataReceiver(androidx.databinding.ObservableField<java.lang.String> DataReceiver, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGiftHint(androidx.databinding.ObservableField<java.lang.String> DataGiftHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes that arrive mid-pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment data = mData;
        // data.money.get()
        String dataMoneyGet = null;
        // TextUtils.isEmpty(data.money.get())
        boolean dataMoneyEmpty = false;
        OnClickListenerImpl dataClickOkBtnListener = null;
        OnClickListenerImpl1 dataClickReceiverListener = null;
        // data.moneyHint.get()
        String dataMoneyHintGet = null;
        // data.gift.get()
        String dataGiftGet = null;
        // data.totalMoney.get()
        String dataTotalMoneyGet = null;
        // data.receiver.get()
        String dataReceiverGet = null;
        // TextUtils.isEmpty(data.receiver.get())
        boolean dataReceiverEmpty = false;
        // data.giftHint.get()
        String dataGiftHintGet = null;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200; each inner block reads one field
        // when its own bit, the data bit or the full bit is set, and re-registers it so later set
        // calls reach onFieldChange.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x303L) != 0) {
                // read data.money
                ObservableField<String> dataMoney = null;
                if (data != null) {
                    dataMoney = data.money;
                }
                // Registering even a null field drops the listener on the previously bound data's
                // field.
                updateRegistration(0, dataMoney);
                if (dataMoney != null) {
                    dataMoneyGet = dataMoney.get();
                }
                // Adds a derived bit to the local snapshot only: 0x1000 for non-empty money,
                // 0x2000 for empty, which decides whether toUid is read below.
                dataMoneyEmpty = TextUtils.isEmpty(dataMoneyGet);
                if (dataMoneyEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // The click listeners depend only on the data object, so they are redone on 0x100 or
            // 0x200; with null data both stay null and the views lose their listeners.
            if ((dirtyFlags & 0x300L) != 0 && data != null) {
                // read data::clickOkBtn
                OnClickListenerImpl okBtnListener = this.mDataClickOkBtnAndroidViewViewOnClickListener;
                if (okBtnListener == null) {
                    okBtnListener = new OnClickListenerImpl();
                    this.mDataClickOkBtnAndroidViewViewOnClickListener = okBtnListener;
                }
                dataClickOkBtnListener = okBtnListener.setValue(data);
                // read data::clickReceiver
                OnClickListenerImpl1 receiverListener = this.mDataClickReceiverAndroidViewViewOnClickListener;
                if (receiverListener == null) {
                    receiverListener = new OnClickListenerImpl1();
                    this.mDataClickReceiverAndroidViewViewOnClickListener = receiverListener;
                }
                dataClickReceiverListener = receiverListener.setValue(data);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                // read data.moneyHint
                ObservableField<String> dataMoneyHint = null;
                if (data != null) {
                    dataMoneyHint = data.moneyHint;
                }
                updateRegistration(3, dataMoneyHint);
                if (dataMoneyHint != null) {
                    dataMoneyHintGet = dataMoneyHint.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                // read data.gift
                ObservableField<String> dataGift = null;
                if (data != null) {
                    dataGift = data.gift;
                }
                updateRegistration(4, dataGift);
                if (dataGift != null) {
                    dataGiftGet = dataGift.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                // read data.totalMoney
                ObservableField<String> dataTotalMoney = null;
                if (data != null) {
                    dataTotalMoney = data.totalMoney;
                }
                updateRegistration(5, dataTotalMoney);
                if (dataTotalMoney != null) {
                    dataTotalMoneyGet = dataTotalMoney.get();
                }
            }
            // 0x344 groups receiver (0x40) and receiverHint (0x4), because either one can change
            // what tvReceiverValue shows.
            if ((dirtyFlags & 0x344L) != 0) {
                // read data.receiver
                ObservableField<String> dataReceiver = null;
                if (data != null) {
                    dataReceiver = data.receiver;
                }
                updateRegistration(6, dataReceiver);
                if (dataReceiver != null) {
                    dataReceiverGet = dataReceiver.get();
                }
                // 0x8000 (empty) causes the hint to be read below; 0x4000 marks a non-empty
                // receiver.
                dataReceiverEmpty = TextUtils.isEmpty(dataReceiverGet);
                if (dataReceiverEmpty) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                // read data.giftHint
                ObservableField<String> dataGiftHint = null;
                if (data != null) {
                    dataGiftHint = data.giftHint;
                }
                updateRegistration(7, dataGiftHint);
                if (dataGiftHint != null) {
                    dataGiftHintGet = dataGiftHint.get();
                }
            }
        }
        // TextUtils.isEmpty(data.toUid.get()), only read while the money is not empty
        boolean dataToUidEmpty = false;
        // toUid is read only when money is non-empty, since empty money already disables OK;
        // otherwise dataToUidEmpty stays false.
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableField<String> dataToUid = null;
            if (data != null) {
                dataToUid = data.toUid;
            }
            updateRegistration(1, dataToUid);
            dataToUidEmpty = TextUtils.isEmpty(dataToUid != null ? dataToUid.get() : null);
        }
        // data.receiverHint.get(), only read while the receiver is empty
        String dataReceiverHintGet = null;
        // The receiver hint is needed, and registered, only while the receiver is empty.
        if ((dirtyFlags & 0x8000L) != 0) {
            ObservableField<String> dataReceiverHint = null;
            if (data != null) {
                dataReceiverHint = data.receiverHint;
            }
            updateRegistration(2, dataReceiverHint);
            if (dataReceiverHint != null) {
                dataReceiverHintGet = dataReceiverHint.get();
            }
        }
        float tvOkAlpha = 0.0F;
        boolean tvOkEnabled = false;
        // Example: money "12" with toUid "u1" gives an enabled button at alpha 1.0; money "" gives
        // a disabled button at alpha 0.3, whatever toUid holds.
        if ((dirtyFlags & 0x303L) != 0) {
            boolean okDisabled = dataMoneyEmpty || dataToUidEmpty;
            dirtyFlags |= okDisabled ? 0x800L : 0x400L;
            tvOkAlpha = okDisabled ? 0.3F : 1.0F;
            tvOkEnabled = !okDisabled;
        }
        // the receiver hint is shown while no receiver is chosen
        String receiverText = null;
        if ((dirtyFlags & 0x344L) != 0) {
            // Example: a null receiver with the hint "Choose" shows "Choose"; the receiver "r1"
            // shows "r1".
            receiverText = dataReceiverEmpty ? dataReceiverHintGet : dataReceiverGet;
        }

        if ((dirtyFlags & 0x380L) != 0) {
            this.etGift.setHint(dataGiftHintGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.etGift, dataGiftGet);
        }
        // Watchers are installed only on the full pass, because they read mData when the text
        // changes and need no refresh per data object.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etGift, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etGiftandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMoney, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMoneyandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.etMoney.setHint(dataMoneyHintGet);
        }
        // 0x301 covers the money, data and full bits; toUid (0x2) does not affect etMoney's text.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.etMoney, dataMoneyGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.rlReceiver.setOnClickListener(dataClickReceiverListener);
            this.tvOk.setOnClickListener(dataClickOkBtnListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoneyAmount, dataTotalMoneyGet);
        }
        if ((dirtyFlags & 0x303L) != 0) {
            // setAlpha needs API 11, while the enabled state is applied on every API level.
            if (getBuildSdkInt() >= 11) {
                this.tvOk.setAlpha(tvOkAlpha);
            }
            this.tvOk.setEnabled(tvOkEnabled);
        }
        if ((dirtyFlags & 0x344L) != 0) {
            TextViewBindingAdapter.setText(this.tvReceiverValue, receiverText);
        }
    }
    /**
     * Adapts View.OnClickListener to the fragment's clickOkBtn; setValue returns null for null
     * data, so the view then gets no listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment value;
        public OnClickListenerImpl setValue(com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the fragment stored by the last setValue call.
            this.value.clickOkBtn(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to clickReceiver.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment value;
        public OnClickListenerImpl1 setValue(com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickReceiver(arg0); 
        }
    }
}
