package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 签名内容信息表
 */

@Entity(tableName = "signature_info")
data class SignatureInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @JvmField val id: Long,   //id
    @ColumnInfo(name = "uuid")
    @JvmField val uuid : String,   //uuid
    @ColumnInfo(name = "path")
    @JvmField val path : String,//签名路径
    @ColumnInfo(name = "deleted")
    @JvmField val deleted : Boolean,//是否已删除
    @ColumnInfo(name = "date")
    @JvmField val date : Long,//生成到签名时间
    @ColumnInfo(name = "width")
    @JvmField val width : Int,//签名到宽度
    @ColumnInfo(name = "height")
    @JvmField val height : Int,//签名到高度
)
