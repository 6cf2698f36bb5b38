/*
 * Holds a topic and an ordered array of data points, and converts the whole series to the
 * Avro-generated Java TimeSeries and back through toAvro and the companion's fromAvro.
 */
package spotlight.publisher.model

import org.oedura.scavro._
import spotlight.publisher.{DataPoint => JDataPoint, TimeSeries => JTimeSeries}
import scala.collection.JavaConversions._

case class TimeSeries( 
  topic: String, 
  points: Array[DataPoint]
) extends AvroSerializeable {
  type J = JTimeSeries
  override def toAvro: JTimeSeries = {
    val avroPoints = new java.util.ArrayList[JDataPoint]()
    // Each Java point is built from the matched fields rather than through DataPoint.toAvro, and
    // list order follows array order.
    points.foreach { case DataPoint(timestamp, value) => avroPoints.add(new JDataPoint(timestamp, value)) }
    new JTimeSeries(topic, avroPoints)
  }
}

object TimeSeries {
  implicit def reader: AvroReader[TimeSeries] = new AvroReader[TimeSeries] { }
  implicit val metadata: AvroMetadata[TimeSeries, JTimeSeries] = new AvroMetadata[TimeSeries, JTimeSeries] {
    override val avroClass: Class[JTimeSeries] = classOf[JTimeSeries]
    override val schema: org.apache.avro.Schema = JTimeSeries.getClassSchema
    override val fromAvro: (JTimeSeries) => TimeSeries = (j: JTimeSeries) => {
      // The topic is turned into a String with toString, and the Java list is copied into an
      // array; the lambda's j shadows the outer record.
      new TimeSeries( topic = j.getTopic().toString, points = Array( asScalaBuffer( j.getPoints ): _* ).map( j => new DataPoint( timestamp = j.getTimestamp, value = j.getValue) ) )
    }
  }
}
