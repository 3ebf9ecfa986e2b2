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
    val id: Long,   //id
    @ColumnInfo(name = "uuid")
    val uuid : String,   //uuid
    @ColumnInfo(name = "path")
    val path : String,//签名路径
    @ColumnInfo(name = "deleted")
    val deleted : Boolean,//是否已删除
    @ColumnInfo(name = "date")
    val date : Long,//生成到签名时间
    @ColumnInfo(name = "width")
    val width : Int,//签名到宽度
    @ColumnInfo(name = "height")
    val height : Int,//签名到高度
)
