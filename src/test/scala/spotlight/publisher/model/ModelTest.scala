/*
 * Tests that DataPoint and TimeSeries survive conversion to their Avro-generated classes and back,
 * DataPoint's JSON form, and a write and read through an Avro file. The file tests each take a
 * fresh temporary path, so tests share only the sample points.
 */
package spotlight.publisher.model

import java.io.File
import org.apache.avro.util.Utf8
import org.junit.Assert._
import org.junit.Test
import org.oedura.scavro.{AvroReader, AvroWriter}
import spotlight.publisher.{DataPoint => JDataPoint, TimeSeries => JTimeSeries}

class ModelTest {
  val points = Array(DataPoint(1L, 0.5), DataPoint(2L, -3.25), DataPoint(3L, 7.0))

  /**
   * Each call creates a new temporary file that is deleted when the JVM exits, and returns its
   * path.
   */
  def file: String = { val f = File.createTempFile("model", ".avro"); f.deleteOnExit(); f.getPath }

  @Test def dataPointToAvroAndBack(): Unit = {
    val avro = points(1).toAvro
    assertEquals(new JDataPoint(2L, -3.25), avro)
    assertEquals(points(1), DataPoint.metadata.fromAvro(avro))
    assertEquals("""{"timestamp": 2, "value": -3.25}""", points(1).toJson)
  }

  @Test def timeSeriesToAvroAndBack(): Unit = {
    val avro = TimeSeries("cpu", points).toAvro
    // Arrays compare by reference, so both sides become Seq before assertEquals.
    assertEquals(points.toSeq, TimeSeries.metadata.fromAvro(avro).points.toSeq)
    // Avro decodes a string as Utf8; the model gives back a String.
    assertEquals("cpu", TimeSeries.metadata.fromAvro(new JTimeSeries(new Utf8("cpu"), avro.getPoints)).topic)
    // Covers the empty case in both directions: an empty Array gives an empty Avro list, and an
    // empty Java list gives an empty Seq.
    assertTrue(TimeSeries("idle", Array()).toAvro.getPoints.isEmpty)
    assertEquals(Seq(), TimeSeries.metadata.fromAvro(new JTimeSeries("idle", new java.util.ArrayList[JDataPoint])).points.toSeq)
  }

  @Test def dataPointsThroughAFile(): Unit = {
    val path = file
    AvroWriter[DataPoint](path).write(points)
    assertEquals(points.toSeq, DataPoint.reader.read(path))
  }

  @Test def timeSeriesThroughAFile(): Unit = {
    val path = file
    AvroWriter[TimeSeries](path).write(Seq(TimeSeries("cpu", points)))
    val back = AvroReader[TimeSeries].read(path)
    assertEquals(Seq("cpu"), back.map(_.topic))
    assertEquals(points.toSeq, back.head.points.toSeq)
  }
}
