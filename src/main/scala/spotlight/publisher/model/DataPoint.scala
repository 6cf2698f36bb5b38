/*
 * Wraps a timestamp and a double as a case class that converts to the Avro-generated Java
 * DataPoint via toAvro; the companion's implicit metadata supplies its schema and the reverse
 * conversion.
 */
package spotlight.publisher.model

import org.oedura.scavro._
import spotlight.publisher.{DataPoint => JDataPoint}

case class DataPoint( timestamp: Long, value: Double ) extends AvroSerializeable {
  type J = JDataPoint
  override def toAvro: JDataPoint = new JDataPoint( timestamp, value )
}

object DataPoint {
  implicit def reader: AvroReader[DataPoint] = new AvroReader[DataPoint] { }
  implicit val metadata: AvroMetadata[DataPoint, JDataPoint] = new AvroMetadata[DataPoint, JDataPoint] {
    override val avroClass: Class[JDataPoint] = classOf[JDataPoint]
    override val schema: org.apache.avro.Schema = JDataPoint.getClassSchema
    // The reverse of toAvro copies both fields back unchanged, so a round trip keeps timestamp and
    // value.
    override val fromAvro: (JDataPoint) => DataPoint = (j: JDataPoint) => new DataPoint(j.getTimestamp(), j.getValue)
  }
}
