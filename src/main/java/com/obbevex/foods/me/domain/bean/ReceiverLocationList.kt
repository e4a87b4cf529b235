package com.obbevex.foods.me.domain.bean

import android.os.Parcel
import android.os.Parcelable

data class ReceiverLocationList(
        val addTime: String?,
        val city: String,
        val district: String,
        val id: Int,
        val isDefault: String?,
        val province: String,
        val receiver: String,
        val receiverDetailArea: String,
        val receiverPhone: String):Parcelable{

    /**
     * [Parcelable.writeToParcel]方法具体实现，在一端按照某个顺序写入数据。
     *
     * @param out 写入数据的[Parcel]对象
     * @param flags 写入标志
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these writes is the wire format, and createFromParcel reads the same order.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later value.
        out.writeString(addTime)
        out.writeString(city)
        out.writeString(district)
        // id is the only Int in the sequence, so the matching read must be readInt at this same
        // position, fourth.
        out.writeInt(id)
        out.writeString(isDefault)
        out.writeString(province)
        out.writeString(receiver)
        out.writeString(receiverDetailArea)
        out.writeString(receiverPhone)
    }

    /**
     * 在[ReceiverLocationList]类中实现 [ReceiverLocationList] 类的内容描述
     *
     * @return 默认返回0
     */
    override fun describeContents(): Int {
        // 0 means the contents hold no file descriptors.
        return 0
    }

    /**
     * 创建 [ReceiverLocationList]伴生对象并实现 [Parcelable.Creator] 接口，该类的主要目的 ：
     *  1. 重写 [Parcelable.Creator.createFromParcel] 方法，逐一读取对象里面的参数，返回 [ReceiverLocationList] 类型。 需要按照 [ReceiverLocationList] 类里面的字段顺序将对应的数据取出来，赋值给对象。
     *  2. 重写 newArray（）方法，该方法的主要作用是为了创建一个类型为 ReceiverLocationList[] ，长度为 size 的数组
     *  3. 使用 @JvmField 注解，使 CREATOR 在 Java 中以字段而不是使用 getter 访问，不用在前面加上 Companion 。
     */
    companion object {
        @JvmField
        val CREATOR :Parcelable.Creator<ReceiverLocationList>  = object :Parcelable.Creator<ReceiverLocationList>{
            /**
             * 重写[Parcelable.Creator.createFromParcel]方法，在该方法里面必须使用与写入时相同的顺序读取相关字段值并赋值给对应属性值。
             * [Parcel]对象的读取与写入是有顺序性的，读取数据时需要按照写入的数据类型的先后顺序依次读取。
             *
             * @param parcel [Parcel]对象，该对象是在发送端按照顺序写入数据，在接收端按照顺序逐一读取对应数据。
             * @return 创建的[ReceiverLocationList]对象。
             */
            override fun createFromParcel(parcel: Parcel): ReceiverLocationList {
                // Only addTime and isDefault may come back null. The other strings are non-null
                // properties when written, so the !! reads hold for data written by writeToParcel.
                return ReceiverLocationList(parcel.readString(),  //按照写入时的顺序
                                            parcel.readString()!!,
                                            parcel.readString()!!,
                                            parcel.readInt(),
                                            parcel.readString(),
                                            parcel.readString()!!,
                                            parcel.readString()!!,
                                            parcel.readString()!!,
                                            parcel.readString()!!)
            }

            /**
             *  重写[Parcelable.Creator.newArray]方法，创建类型为 ReceiverLocationList ,长度为 size 的数组 。
             *
             * @param size 返回的数组的长度。
             * @return 包含 size 个元素的[ReceiverLocationList]数组。
             */
            override fun newArray(size: Int): Array<ReceiverLocationList?> {
                // Slots start null and are filled by the caller.
                return arrayOfNulls(size)
            }

        }

    }

}
