/*
 * Binds a scrollable form layout to a PinFragment and keeps the two in step. Nine
 * ObservableField<String> values on the fragment fill four edit texts, their hints and several
 * value labels, and three click areas call the fragment's click methods. Each change source sets a
 * bit in mDirtyFlags under a lock and asks for a rebind. executeBindings then takes and clears
 * those bits and updates only the views they touch. Text typed into the edit texts flows back
 * through inverse listeners into the matching fields, which marks them dirty again. While no
 * fragment is bound, the fields read as null, so labels fall back to resource strings, click
 * listeners are removed and tvOk is disabled.
 */
package com.lanrafen.newpay.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.newpay.BR;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment;
import com.lanrafen.newpay.tools.MoneyUtils;

/**
 * Bit meanings used throughout: 0x1 money, 0x2 luckyKing, 0x4 amountHint, 0x8 moneyHint, 0x10
 * amount, 0x20 gift, 0x40 deadKillTime, 0x80 tailNumUsers, 0x100 giftHint, 0x200 the data variable
 * and 0x400 a full refresh. Higher bits are added only to the local copy inside executeBindings
 * and are never stored back into mDirtyFlags.
 */
public class WalletRedpaperPinFragmentBindingImpl extends WalletRedpaperPinFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to slots 11 to 26 of the
     * bindings array; slots 0 to 10 hold the bound views. The constructor casts by these same slot
     * numbers. A new id here needs a matching cast there and a larger slot count in mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_white, 11);
        sViewsWithIds.put(R.id.rl_money, 12);
        sViewsWithIds.put(R.id.tv_lucky_badge, 13);
        sViewsWithIds.put(R.id.tv_money, 14);
        sViewsWithIds.put(R.id.tv_yuan, 15);
        sViewsWithIds.put(R.id.rl_amount, 16);
        sViewsWithIds.put(R.id.tv_amount, 17);
        sViewsWithIds.put(R.id.tv_ge, 18);
        sViewsWithIds.put(R.id.tv_lucky_king, 19);
        sViewsWithIds.put(R.id.rl_gift, 20);
        sViewsWithIds.put(R.id.tv_gift, 21);
        sViewsWithIds.put(R.id.tv_tail_num_users, 22);
        sViewsWithIds.put(R.id.rl_dead_kill_time, 23);
        sViewsWithIds.put(R.id.tv_dead_kill_time, 24);
        sViewsWithIds.put(R.id.tv_dead_kill_time_unit, 25);
        sViewsWithIds.put(R.id.tv_moneySymbol, 26);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    private OnClickListenerImpl mDataClickLuckyKingAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created on the first pass that has a fragment and is then reused.
     * setValue only repoints it, so later rebinds allocate no new listeners.
     */
    private OnClickListenerImpl1 mDataClickOkBtnAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDataClickTailNumUsersAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etAmountandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etAmount's current text into data.amount on each edit. If the fragment or its
        // field is null, the typed text is dropped without throwing. Setting the field sets bit
        // 0x10 and schedules a pass that writes the same text back. TextViewBindingAdapter.setText
        // leaves a view alone when its text already matches, so the round trip settles.
        @Override
        public void onChange() {
            // Inverse of data.amount.get()
            //         is data.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment data = mData;
            // data.amount != null
            boolean dataAmountJavaLangObjectNull = false;
            // data.amount
            androidx.databinding.ObservableField<java.lang.String> dataAmount = null;
            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                dataAmount = data.amount;
                // data.amount != null
                dataAmountJavaLangObjectNull = (dataAmount) != (null);
                if (dataAmountJavaLangObjectNull) {

                    dataAmount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etDeadKillTime into data.deadKillTime. The change sets bit 0x40, which
     * rewrites only etDeadKillTime on the next pass.
     */
    private InverseBindingListener etDeadKillTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.deadKillTime.get()
            //         is data.deadKillTime.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDeadKillTime);
            // localize variables for thread safety
            // data.deadKillTime != null
            boolean dataDeadKillTimeJavaLangObjectNull = false;
            // data.deadKillTime
            androidx.databinding.ObservableField<java.lang.String> dataDeadKillTime = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment data = mData;

            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                dataDeadKillTime = data.deadKillTime;
                // data.deadKillTime != null
                dataDeadKillTimeJavaLangObjectNull = (dataDeadKillTime) != (null);
                if (dataDeadKillTimeJavaLangObjectNull) {

                    dataDeadKillTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etGift into data.gift, marked by bit 0x20.
     */
    private InverseBindingListener etGiftandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.gift.get()
            //         is data.gift.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etGift);
            // localize variables for thread safety
            // data.gift != null
            boolean dataGiftJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.gift
            androidx.databinding.ObservableField<java.lang.String> dataGift = null;
            // data
            com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment data = mData;

            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                dataGift = data.gift;
                // data.gift != null
                dataGiftJavaLangObjectNull = (dataGift) != (null);
                if (dataGiftJavaLangObjectNull) {

                    dataGift.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etMoney into data.money. The resulting 0x1 bit also refreshes tvMoneyAmount
     * and re-evaluates tvOk, so a single keystroke in the money field can toggle the button.
     */
    private InverseBindingListener etMoneyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.money.get()
            //         is data.money.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMoney);
            // localize variables for thread safety
            // data.money != null
            boolean dataMoneyJavaLangObjectNull = false;
            // data.money
            androidx.databinding.ObservableField<java.lang.String> dataMoney = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment data = mData;

            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                dataMoney = data.money;
                // data.money != null
                dataMoneyJavaLangObjectNull = (dataMoney) != (null);
                if (dataMoneyJavaLangObjectNull) {

                    dataMoney.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 27-slot array, slots 0 to 26, which the private
     * constructor unpacks by index.
     */
    public WalletRedpaperPinFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private WalletRedpaperPinFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable field slots this binding can register. It matches
        // localFieldId 0 to 8 in onFieldChange and the slot numbers passed to updateRegistration.
        // Each cast index must match the layout: slots 0 to 10 are found by binding tag, and 11 to
        // 26 come from sViewsWithIds.
        super(bindingComponent, root, 9
            , (android.view.View) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        // The tags on bound views only served to locate them during mapBindings, so they are
        // cleared once the views are captured.
        this.etAmount.setTag(null);
        this.etDeadKillTime.setTag(null);
        this.etGift.setTag(null);
        this.etMoney.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlLuckyKing.setTag(null);
        this.rlTailNumUsers.setTag(null);
        this.tvLuckyKingValue.setTag(null);
        this.tvMoneyAmount.setTag(null);
        this.tvOk.setTag(null);
        this.tvTailNumUsersValue.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call narrows it to 0x400 and schedules the
        // first pass. That pass writes every view once, even before a fragment is set.
        invalidateAll();
    }

    /**
     * Assigning rather than OR-ing is enough here because 0x400 is part of every mask in
     * executeBindings, for example 0x600, 0x611 and 0x7ff, so it alone selects every update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // The pass is scheduled rather than run here, so several changes in a row collapse into
        // one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a lone 0x200 or 0x400, means a pass still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is recognised. Any other id leaves the binding unchanged and returns false,
     * telling the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // The cast throws ClassCastException if BR.data comes with an object that is not a
            // PinFragment.
            setData((com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment Data) {
        // mData is written before the bit is set, so the next pass, which reads mData after taking
        // the bits, sees the new fragment. Null is accepted; that pass then drops every field
        // registration and click listener.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding's own data property, then schedules the pass that
        // applies bit 0x200.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered field notifies. localFieldId is the slot given
     * to updateRegistration: 0 money, 1 luckyKing, 2 amountHint, 3 moneyHint, 4 amount, 5 gift, 6
     * deadKillTime, 7 tailNumUsers, 8 giftHint. An unknown slot returns false and causes no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataLuckyKing((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataAmountHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataMoneyHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataGift((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataDeadKillTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDataTailNumUsers((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDataGiftHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports BR._all, so only that id marks the field dirty. Returning true
     * tells the base class to request a rebind. The eight handlers below follow the same shape,
     * each with its own bit.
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
    private boolean onChangeDataLuckyKing(androidx.databinding.ObservableField<java.lang.String> DataLuckyKing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAmountHint(androidx.databinding.ObservableField<java.lang.String> DataAmountHint, int fieldId) {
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
    private boolean onChangeDataAmount(androidx.databinding.ObservableField<java.lang.String> DataAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGift(androidx.databinding.ObservableField<java.lang.String> DataGift, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDeadKillTime(androidx.databinding.ObservableField<java.lang.String> DataDeadKillTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTailNumUsers(androidx.databinding.ObservableField<java.lang.String> DataTailNumUsers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGiftHint(androidx.databinding.ObservableField<java.lang.String> DataGiftHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. Example: with a fragment bound, typing "12" into etMoney while amount
     * is empty sets 0x1. The money block then reads "12" and adds 0x800 and 0x2000. tvMoneyAmount
     * shows MoneyUtils.formatYuan("12"), amount is read as empty, and tvOk gets alpha 0.3 and is
     * disabled.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost. All later
            // tests use the local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment data = mData;
        // data::clickLuckyKing
        OnClickListenerImpl dataClickLuckyKingAndroidViewViewOnClickListener = null;
        // data::clickOkBtn
        OnClickListenerImpl1 dataClickOkBtnAndroidViewViewOnClickListener = null;
        // data::clickTailNumUsers
        OnClickListenerImpl2 dataClickTailNumUsersAndroidViewViewOnClickListener = null;
        // data.money.get()
        java.lang.String dataMoneyString = null;
        // TextUtils.isEmpty(data.money.get())
        boolean dataMoneyStringEmpty = false;
        // data.luckyKing.get()
        java.lang.String dataLuckyKingString = null;
        // TextUtils.isEmpty(data.luckyKing.get())
        boolean dataLuckyKingStringEmpty = false;
        // data.amountHint.get()
        java.lang.String dataAmountHintString = null;
        // data.moneyHint.get()
        java.lang.String dataMoneyHintString = null;
        // data.amount
        ObservableField<java.lang.String> dataAmount = null;
        // data.amount.get()
        java.lang.String dataAmountString = null;
        // data.gift.get()
        java.lang.String dataGiftString = null;
        // data.deadKillTime.get()
        java.lang.String dataDeadKillTimeString = null;
        // data.tailNumUsers.get()
        java.lang.String dataTailNumUsersString = null;
        // TextUtils.isEmpty(data.tailNumUsers.get())
        boolean dataTailNumUsersStringEmpty = false;
        // data.giftHint.get()
        java.lang.String dataGiftHintString = null;

        // Bits 0x1 to 0x400 are the only ones that can arrive from outside, so this gate skips
        // every field read when none of them is set.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Listeners depend only on which fragment is bound, so they are rebuilt only on 0x200
            // or 0x400. With a null fragment the locals stay null, and the views lose their click
            // listeners further down.
            if (((dirtyFlags & 0x600L) != 0) && (data != null)) {
                if(mDataClickLuckyKingAndroidViewViewOnClickListener == null) {
                    mDataClickLuckyKingAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                dataClickLuckyKingAndroidViewViewOnClickListener = mDataClickLuckyKingAndroidViewViewOnClickListener.setValue(data);
                if(mDataClickTailNumUsersAndroidViewViewOnClickListener == null) {
                    mDataClickTailNumUsersAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                dataClickTailNumUsersAndroidViewViewOnClickListener = mDataClickTailNumUsersAndroidViewViewOnClickListener.setValue(data);
                if(mDataClickOkBtnAndroidViewViewOnClickListener == null) {
                    mDataClickOkBtnAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                dataClickOkBtnAndroidViewViewOnClickListener = mDataClickOkBtnAndroidViewViewOnClickListener.setValue(data);
            }
            // Money is re-read when money, amount, the fragment or a full refresh is dirty. Its
            // emptiness decides both the money label and whether amount matters for tvOk.
            if ((dirtyFlags & 0x611L) != 0) {
                ObservableField<java.lang.String> dataMoney = null;
                if (data != null) {
                    // read data.money
                    dataMoney = data.money;
                }
                // Registers slot 0 on this field in place of any field held there before. A null
                // field drops the registration, so a new fragment's field is watched and the old
                // one no longer is.
                updateRegistration(0, dataMoney);
                if (dataMoney != null) {
                    dataMoneyString = dataMoney.get();
                }
                // read TextUtils.isEmpty(dataMoney)
                dataMoneyStringEmpty = TextUtils.isEmpty(dataMoneyString);
                // bits above 0x400 record which branch of each empty check is taken
                if((dirtyFlags & 0x601L) != 0) {
                    // 0x800 and 0x1000 record money as non-empty or empty for the label under mask
                    // 0x601. 0x2000 and 0x4000 record the same result for the tvOk logic under
                    // 0x611, and 0x2000 later triggers the amount check.
                    if(dataMoneyStringEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x611L) != 0) {
                    if(dataMoneyStringEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<java.lang.String> dataLuckyKing = null;
                if (data != null) {
                    // read data.luckyKing
                    dataLuckyKing = data.luckyKing;
                }
                updateRegistration(1, dataLuckyKing);
                if (dataLuckyKing != null) {
                    dataLuckyKingString = dataLuckyKing.get();
                }
                // read TextUtils.isEmpty(dataLuckyKing)
                dataLuckyKingStringEmpty = TextUtils.isEmpty(dataLuckyKingString);
                // 0x80000 marks a non-empty luckyKing and 0x100000 an empty one.
                if((dirtyFlags & 0x602L) != 0) {
                    if(dataLuckyKingStringEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<java.lang.String> dataAmountHint = null;
                if (data != null) {
                    // read data.amountHint
                    dataAmountHint = data.amountHint;
                }
                updateRegistration(2, dataAmountHint);
                if (dataAmountHint != null) {
                    dataAmountHintString = dataAmountHint.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<java.lang.String> dataMoneyHint = null;
                if (data != null) {
                    // read data.moneyHint
                    dataMoneyHint = data.moneyHint;
                }
                updateRegistration(3, dataMoneyHint);
                if (dataMoneyHint != null) {
                    dataMoneyHintString = dataMoneyHint.get();
                }
            }
            // Reads amount for etAmount's own text. dataAmount is declared outside this block so
            // the later 0x2000 check can reuse it without reading it from the fragment again.
            if ((dirtyFlags & 0x610L) != 0) {
                if (data != null) {
                    // read data.amount
                    dataAmount = data.amount;
                }
                updateRegistration(4, dataAmount);
                if (dataAmount != null) {
                    dataAmountString = dataAmount.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<java.lang.String> dataGift = null;
                if (data != null) {
                    // read data.gift
                    dataGift = data.gift;
                }
                updateRegistration(5, dataGift);
                if (dataGift != null) {
                    dataGiftString = dataGift.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<java.lang.String> dataDeadKillTime = null;
                if (data != null) {
                    // read data.deadKillTime
                    dataDeadKillTime = data.deadKillTime;
                }
                updateRegistration(6, dataDeadKillTime);
                if (dataDeadKillTime != null) {
                    dataDeadKillTimeString = dataDeadKillTime.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<java.lang.String> dataTailNumUsers = null;
                if (data != null) {
                    // read data.tailNumUsers
                    dataTailNumUsers = data.tailNumUsers;
                }
                updateRegistration(7, dataTailNumUsers);
                if (dataTailNumUsers != null) {
                    dataTailNumUsersString = dataTailNumUsers.get();
                }
                // read TextUtils.isEmpty(dataTailNumUsers)
                dataTailNumUsersStringEmpty = TextUtils.isEmpty(dataTailNumUsersString);
                // 0x20000 marks a non-empty tailNumUsers and 0x40000 an empty one.
                if((dirtyFlags & 0x680L) != 0) {
                    if(dataTailNumUsersStringEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<java.lang.String> dataGiftHint = null;
                if (data != null) {
                    // read data.giftHint
                    dataGiftHint = data.giftHint;
                }
                updateRegistration(8, dataGiftHint);
                if (dataGiftHint != null) {
                    dataGiftHintString = dataGiftHint.get();
                }
            }
        }
        // read TextUtils.isEmpty(dataTailNumUsers) ? @string/j1673 : dataTailNumUsers
        if ((dirtyFlags & 0x680L) != 0) {
            // An empty or null tailNumUsers shows the R.string.j1673 text; otherwise the value
            // itself is shown. Outside this mask the label is not written, so the null from the
            // else branch never reaches the view.
            if (dataTailNumUsersStringEmpty) {
                dataTailNumUsersString = tvTailNumUsersValue.getResources().getString(R.string.j1673);
            }
        } else {
            dataTailNumUsersString = null;
        }
        // read TextUtils.isEmpty(dataAmount), only needed when the money is not empty
        boolean dataAmountStringEmpty = false;
        // 0x2000 is set only when money was checked and found non-empty. With an empty money this
        // flag stays false here and is forced to true further down.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (data != null) {
                dataAmount = data.amount;
            }
            updateRegistration(4, dataAmount);
            if (dataAmount != null) {
                dataAmountString = dataAmount.get();
            }
            dataAmountStringEmpty = TextUtils.isEmpty(dataAmountString);
        }
        // read TextUtils.isEmpty(dataMoney) ? @string/j1672 : MoneyUtils.formatYuan(dataMoney)
        java.lang.String tvMoneyAmountText = ((dirtyFlags & 0x800L) != 0) ? MoneyUtils.formatYuan(dataMoneyString) : null;
        // read TextUtils.isEmpty(dataLuckyKing) ? @string/j1178 : dataLuckyKing
        if ((dirtyFlags & 0x602L) != 0) {
            // An empty or null luckyKing falls back to the R.string.j1178 text.
            if (dataLuckyKingStringEmpty) {
                dataLuckyKingString = tvLuckyKingValue.getResources().getString(R.string.j1178);
            }
        } else {
            dataLuckyKingString = null;
        }
        // Order matters here. tvMoneyAmountText already holds the formatted money when 0x800 is
        // on, and is replaced here by the R.string.j1672 text when money is empty. So whenever
        // 0x601 is dirty, exactly one of the two is shown.
        if ((dirtyFlags & 0x601L) != 0) {
            if (dataMoneyStringEmpty) {
                tvMoneyAmountText = tvMoneyAmount.getResources().getString(R.string.j1672);
            }
        } else {
            tvMoneyAmountText = null;
        }
        // the ok button is enabled only when both money and amount are filled in
        float tvOkAlpha;
        boolean tvOkEnabled;
        // Example: money "12" and amount "3" give 0x2000 and a non-empty amount, so alpha 1.0 and
        // enabled. Money "" forces dataAmountStringEmpty to true whatever amount holds, giving
        // alpha 0.3 and disabled.
        if ((dirtyFlags & 0x611L) != 0) {
            if (dataMoneyStringEmpty) {
                dataAmountStringEmpty = true;
            }
            // 0x8000 and 0x10000 record the final empty check alongside the other branch bits.
            if ((dirtyFlags & 0x611L) != 0) {
                if (dataAmountStringEmpty) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            tvOkAlpha = dataAmountStringEmpty ? 0.3f : 1.0f;
            tvOkEnabled = !dataAmountStringEmpty;
        } else {
            tvOkAlpha = 0.0f;
            tvOkEnabled = false;
        }
        // batch finished
        if ((dirtyFlags & 0x604L) != 0) {
            // Hints are applied separately from the text, so a hint change alone (0x4) leaves
            // typed text untouched.
            this.etAmount.setHint(dataAmountHintString);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.etAmount, dataAmountString);
        }
        // Text watchers are attached only on a full refresh. A fragment change alone keeps them,
        // because each inverse listener reads mData at the moment it fires.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAmountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDeadKillTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDeadKillTimeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etGift, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etGiftandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMoney, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMoneyandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.etDeadKillTime, dataDeadKillTimeString);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.etGift.setHint(dataGiftHintString);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.etGift, dataGiftString);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.etMoney.setHint(dataMoneyHintString);
        }
        // etMoney and tvMoneyAmount share mask 0x601, so any money or fragment change rewrites
        // both the edit text and its formatted echo.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.etMoney, dataMoneyString);
            TextViewBindingAdapter.setText(this.tvMoneyAmount, tvMoneyAmountText);
        }
        // A null local here removes the click listener, so taps do nothing while no fragment is
        // bound.
        if ((dirtyFlags & 0x600L) != 0) {
            this.rlLuckyKing.setOnClickListener(dataClickLuckyKingAndroidViewViewOnClickListener);
            this.rlTailNumUsers.setOnClickListener(dataClickTailNumUsersAndroidViewViewOnClickListener);
            this.tvOk.setOnClickListener(dataClickOkBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.tvLuckyKingValue, dataLuckyKingString);
        }
        // Uses the same 0x611 mask that computed tvOkAlpha and tvOkEnabled, so only computed
        // values reach tvOk. setAlpha is guarded by SDK level 11, the level where View.setAlpha
        // first exists.
        if ((dirtyFlags & 0x611L) != 0) {
            if (getBuildSdkInt() >= 11) {
                    this.tvOk.setAlpha(tvOkAlpha);
            }
            this.tvOk.setEnabled(tvOkEnabled);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.tvTailNumUsersValue, dataTailNumUsersString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment to call. onClick dereferences it without a check, so it must be non-null
         * whenever this stub is installed.
         */
        private PinFragment value;
        /**
         * Returning null for a null fragment lets executeBindings pass the result straight to
         * setOnClickListener, clearing the listener instead of installing one with no target.
         */
        public OnClickListenerImpl setValue(PinFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the fragment's clickLuckyKing; this stub is installed
            // on rlLuckyKing.
            this.value.clickLuckyKing(view); 
        }
    }
    /**
     * Same stub shape, forwarding tvOk clicks to clickOkBtn. tvOk is disabled while money or
     * amount is empty, so taps reach clickOkBtn only once both are filled.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PinFragment value;
        public OnClickListenerImpl1 setValue(PinFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickOkBtn(view); 
        }
    }
    /**
     * Same stub shape, forwarding rlTailNumUsers clicks to clickTailNumUsers.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PinFragment value;
        public OnClickListenerImpl2 setValue(PinFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clickTailNumUsers(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
