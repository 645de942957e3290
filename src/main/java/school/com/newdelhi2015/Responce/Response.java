/*
 * Holds one record of a JSON reply as plain String or Object fields, each bound by @SerializedName
 * to a JSON key. Gson fills the fields by key when it parses a reply, and the public constructors
 * fill chosen subsets when the app builds records itself. Keys are matched exactly, case included,
 * so pairs such as "Userid" and "UserId" or "Email" and "EmailId" land in separate fields, and a
 * caller must read the one the reply actually used. No field is checked, parsed or converted, and
 * no method depends on another or on call order. Because the class has no no-argument constructor,
 * Gson builds instances without running any constructor, so fields whose keys are absent stay
 * null.
 */
package school.com.newdelhi2015.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Response {
    @SerializedName("States")
    @Expose
    private String States;

    public String getStates() {
        return States;
    }

    public void setStates(String States) {
        this.States = States;
    }
    /**
     * "Booths" and the singular "Booth" below are separate keys, as are "Assemblies" and
     * "Assembly"; a reply using one form leaves the other field null.
     */
    @SerializedName("Booths")
    @Expose
    private String Booths;

    public String getBooths() {
        return Booths;
    }

    public void setBooths(String Booths) {
        this.Booths = Booths;
    }
    @SerializedName("Assemblies")
    @Expose
    private String Assemblies;

    public String getAssemblies() {
        return Assemblies;
    }

    public void setAssemblies(String Assemblies) {
        this.Assemblies = Assemblies;
    }

    /**
     * "Constituency" is its own key; the "LokSabhaConstituency" and "AssemblyConstituency" keys
     * below fill their own fields and never this one.
     */
    @SerializedName("Constituency")
    @Expose
    private String Constituency;

    public String getConstituency() {
        return Constituency;
    }

    public void setConstituency(String Constituency) {
        this.Constituency = Constituency;
    }

    @SerializedName("EducationalStatus")
    @Expose
    private String EducationalStatus;

    public String getEducationalStatus() {
        return EducationalStatus;
    }

    public void setEducationalStatus(String EducationalStatus) {
        this.EducationalStatus = EducationalStatus;
    }

    @SerializedName("Region")
    @Expose
    private String Region;

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    @SerializedName("Citizenship")
    @Expose
    private String Citizenship;

    public String getCitizenship() {
        return Citizenship;
    }

    public void setCitizenship(String Citizenship) {
        this.Citizenship = Citizenship;
    }

    @SerializedName("State")
    @Expose
    private String State;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    @SerializedName("LokSabhaConstituency")
    @Expose
    private String LokSabhaConstituency;

    public String getLokSabhaConstituency() {
        return LokSabhaConstituency;
    }

    public void setLokSabhaConstituency(String LokSabhaConstituency) {
        this.LokSabhaConstituency = LokSabhaConstituency;
    }

    @SerializedName("AssemblyConstituency")
    @Expose
    private String AssemblyConstituency;

    public String getAssemblyConstituency() {
        return AssemblyConstituency;
    }

    public void setAssemblyConstituency(String AssemblyConstituency) {
        this.AssemblyConstituency = AssemblyConstituency;
    }

    @SerializedName("Booth")
    @Expose
    private String Booth;

    public String getBooth() {
        return Booth;
    }

    public void setBooth(String Booth) {
        this.Booth = Booth;
    }

    @SerializedName("Assembly")
    @Expose
    private String Assembly;

    public String getAssembly() {
        return Assembly;
    }

    public void setAssembly(String Assembly) {
        this.Assembly = Assembly;
    }
    /**
     * Filled from the key "Name". The nine- and five-argument constructors also write their
     * UserName argument here, so getName is where that value is read back.
     */
    @SerializedName("Name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Key "Email" feeds this field and getEmail; the key "EmailId" further down feeds the separate
     * email field, read through getEmailId.
     */
    @SerializedName("Email")
    @Expose
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
    /**
     * The "Memberid" and "Address" keys map to lower-case fields; their accessors follow the
     * address declaration.
     */
    @SerializedName("Memberid")
    @Expose
    private String memberid;
    @SerializedName("Address")
    @Expose
    private String address;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    @SerializedName("Country")
    @Expose
    private String Country;

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }
    /**
     * Holds the "EmailId" key. The six-argument constructor writes its email argument to the Email
     * field instead, so getEmailId stays null for records built that way.
     */
    @SerializedName("EmailId")
    @Expose
    private String email;

    public String getEmailId() {
        return email;
    }

    public void setEmailId(String email) {
        this.email = email;
    }

    /**
     * Key "MobileNo" maps to the field mobile; getMobileNo and setMobileNo are its accessors.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobile;

    public String getMobileNo() {
        return mobile;
    }

    public void setMobileNo(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The setter's parameter is capitalised but assigns the lower-case field; many setters below
     * follow the same pattern.
     */
    @SerializedName("Telephone")
    @Expose
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String Telephone) {
        this.telephone = Telephone;
    }

    /**
     * Kept as the raw string from the reply; no date format is checked or parsed here.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String DateOfBirth;

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    @SerializedName("Qualification")
    @Expose
    private String qualification;

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String Qualification) {
        this.qualification = Qualification;
    }

    @SerializedName("OtherQualification")
    @Expose
    private String otherQualification;

    public String getOtherQualification() {
        return otherQualification;
    }

    public void setOtherQualification(String OtherQualification) {
        this.otherQualification = OtherQualification;
    }

    @SerializedName("Gender")
    @Expose
    private String Gender;

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }
    @SerializedName("Achivements")
    @Expose
    private String achivements;

    public String getAchivements() {
        return achivements;
    }

    public void setAchivements(String Achivements) {
        this.achivements = Achivements;
    }

    @SerializedName("PersonalInterest")
    @Expose
    private String personalInterest;

    public String getPersonalInterest() {
        return personalInterest;
    }

    public void setPersonalInterest(String PersonalInterest) {
        this.personalInterest = PersonalInterest;
    }

    @SerializedName("FamilyDetails")
    @Expose
    private String familyDetails;

    public String getFamilyDetails() {
        return familyDetails;
    }

    public void setFamilyDetails(String FamilyDetails) {
        this.familyDetails = FamilyDetails;
    }

    @SerializedName("PinCode")
    @Expose
    private String PinCode;

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String PinCode) {
        this.PinCode = PinCode;
    }
    /**
     * Key "Image". The six- and nine-argument constructors write their Image argument here,
     * readable through getImage.
     */
    @SerializedName("Image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    @SerializedName("VideoUrl")
    @Expose
    private String VideoUrl;

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    @SerializedName("ContentId")
    @Expose
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String ContentId) {
        this.contentId = ContentId;
    }

    @SerializedName("ASId")
    @Expose
    private String aSId;

    /**
     * A JSON number in a String field is turned by Gson's string reader into its text, so
     * "AutoId": 12 gives "12", not an error.
     */
    @SerializedName("AutoId")
    @Expose
    private String AutoId;

    public String getAutoId() {
        return AutoId;
    }

    public void setAutoId(String AutoId) {
        this.AutoId = AutoId;
    }

    @SerializedName("Like")
    @Expose
    private String Like;

    public String getLike() {
        return Like;
    }

    public void setLike(String Like) {
        this.Like = Like;
    }

    /**
     * Three keys differ only by case: "CategoryId" here, "categoryId" and "CategoryID" below. With
     * "CategoryID": "7" in the reply, only the CategoryID field gets "7" and getCategoryId returns
     * null.
     */
    @SerializedName("CategoryId")
    @Expose
    private String CategoryId;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    /**
     * getCategoryIdd and setCategoryIdd read and write the CategoryId field, the same one as
     * getCategoryId and setCategoryId, not the categoryId field declared just above; a value set
     * through either pair is seen by both.
     */
    public String getCategoryIdd() {
        return CategoryId;
    }

    public void setCategoryIdd(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    /**
     * Key "CategoryID". The twelve-argument constructor stores its categoryID argument here, so
     * records it builds answer through getCategoryID.
     */
    @SerializedName("CategoryID")
    @Expose
    private String CategoryID;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    @SerializedName("CategoryName")
    @Expose
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.categoryName = CategoryName;
    }

    @SerializedName("CategoryDescription")
    @Expose
    private String categoryDescription;

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String CategoryDescription) {
        this.categoryDescription = CategoryDescription;
    }

    @SerializedName("CategoryImage")
    @Expose
    private String categoryImage;

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String CategoryImage) {
        this.categoryImage = CategoryImage;
    }

    /**
     * "ImagePath", "UploadFilespath", "PickUrl" and "FinalImagePath" are distinct keys kept in
     * distinct fields; none is derived from another.
     */
    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    @SerializedName("UploadFilespath")
    @Expose
    private String uploadFilespath;

    public String getUploadFilespath() {
        return uploadFilespath;
    }

    public void setUploadFilespath(String UploadFilespath) {
        this.uploadFilespath = UploadFilespath;
    }


    @SerializedName("PickUrl")
    @Expose
    private String pickUrl;

    public String getPickUrl() {
        return pickUrl;
    }

    public void setPickUrl(String PickUrl) {
        this.pickUrl = PickUrl;
    }

    @SerializedName("Remark")
    @Expose
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String Remark) {
        this.remark = Remark;
    }

    /**
     * Stored as the raw string sent; "ViewStatus", "AttachStatus", "ReadStatus" and
     * "IsPartnerStatus" are separate keys with their own fields.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    @SerializedName("ViewStatus")
    @Expose
    private String viewStatus;

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String ViewStatus) {
        this.viewStatus = ViewStatus;
    }

    @SerializedName("NewsId")
    @Expose
    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String NewsId) {
        this.newsId = NewsId;
    }

    /**
     * Raw string; the twelve-, nine- and five-argument constructors all fill it from their Date
     * argument.
     */
    @SerializedName("Date")
    @Expose
    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    @SerializedName("Subject")
    @Expose
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String Subject) {
        this.subject = Subject;
    }


    @SerializedName("Url")
    @Expose
    private String Url;

    @SerializedName("LastUpdation")
    @Expose
    private String LastUpdation;

    /**
     * The writer for the Url field is setURL, spelled differently from this getter; the
     * eleven-argument constructor also assigns Url directly.
     */
    public String getUrl() {
        return Url;
    }

    public void setURL(String URL) {
        this.Url = URL;
    }

    @SerializedName("DispDateFrom")
    @Expose
    private String dispDateFrom;

    public String getDispDateFrom() {
        return dispDateFrom;
    }

    public void setDispDateFrom(String DispDateFrom) {
        this.dispDateFrom = DispDateFrom;
    }

    @SerializedName("DispDateTo")
    @Expose
    private String dispDateTo;

    public String getDispDateTo() {
        return dispDateTo;
    }

    public void setDispDateTo(String DispDateTo) {
        this.dispDateTo = DispDateTo;
    }

    /**
     * Key "Createddate" fills this field; the key "CreateDate" further down fills createDate,
     * which is the one the constructors write.
     */
    @SerializedName("Createddate")
    @Expose
    private String Createddate;

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String Createddate) {
        this.Createddate = Createddate;
    }

    @SerializedName("Path")
    @Expose
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String Path) {
        this.path = Path;
    }

    @SerializedName("AttachStatus")
    @Expose
    private String attachStatus;

    public String getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(String AttachStatus) {
        this.attachStatus = AttachStatus;
    }


    @SerializedName("NewsUrl")
    @Expose
    private String newsUrl;

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String NewsUrl) {
        this.newsUrl = NewsUrl;
    }

    @SerializedName("Display")
    @Expose
    private String display;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String Display) {
        this.display = Display;
    }


    /**
     * Key "Userid" is distinct from "UserId" below. getUserid reads this field and getUserId the
     * other, so each returns null when the reply used the other spelling.
     */
    @SerializedName("Userid")
    @Expose
    private String Userid;

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String Userid) {
        this.Userid = Userid;
    }

    @SerializedName("SchoolName")
    @Expose
    private String schoolname;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }


    @SerializedName("Year")
    @Expose
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    /**
     * "KeyWord" and "keywords" are separate keys; each fills only its own field.
     */
    @SerializedName("KeyWord")
    @Expose
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String KeyWord) {
        this.keyWord = KeyWord;
    }

    @SerializedName("keywords")
    @Expose
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @SerializedName("FinalImagePath")
    @Expose
    private String finalImagePath;

    public String getFinalImagePath() {
        return finalImagePath;
    }

    public void setFinalImagePath(String finalImagePath) {
        this.finalImagePath = finalImagePath;
    }

    @SerializedName("TopicId")
    @Expose
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String TopicId) {
        this.topicId = TopicId;
    }

    @SerializedName("Topic")
    @Expose
    private String topic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String Topic) {
        this.topic = Topic;
    }

    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @SerializedName("CreateDate")
    @Expose
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Declared as Object, so Gson picks the value type from the JSON: a string stays a String, a
     * number becomes a Double, an object a map and an array a list. "MessageId": 42 gives Double
     * 42.0, whereas a String field would hold "42"; callers must check the type before casting.
     */
    @SerializedName("MessageId")
    @Expose
    private Object messageId;

    public Object getMessageId() {
        return messageId;
    }

    public void setMessageId(Object MessageId) {
        this.messageId = MessageId;
    }

    @SerializedName("Body")
    @Expose
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object Body) {
        this.body = Body;
    }

    @SerializedName("SenderID")
    @Expose
    private Object senderID;

    public Object getSenderID() {
        return senderID;
    }

    public void setSenderID(Object SenderID) {
        this.senderID = SenderID;
    }

    @SerializedName("SendDate")
    @Expose
    private Object sendDate;

    public Object getSendDate() {
        return sendDate;
    }

    public void setSendDate(Object SendDate) {
        this.sendDate = SendDate;
    }

    /**
     * A nested object under "Response" is read as a generic map, not as another instance of this
     * class.
     */
    @SerializedName("Response")
    @Expose
    private Object response;

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object Response) {
        this.response = Response;
    }

    /**
     * "Comment" and "Comments" are separate keys. The twelve- and eleven-argument constructors
     * write the Comment field; the nine- and five-argument ones write Comments.
     */
    @SerializedName("Comment")
    @Expose
    private String Comment;

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
    @SerializedName("Comments")
    @Expose
    private String Comments;

    public String getComments() {
        return Comments;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    @SerializedName("SenderName")
    @Expose
    private String senderName;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String SenderName) {
        this.senderName = SenderName;
    }

    @SerializedName("UserName")
    @Expose
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String UserName) {
        this.userName = UserName;
    }

    @SerializedName("UserId")
    @Expose
    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @SerializedName("SchoolCode")
    @Expose
    private String schoolCode;

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String SchoolCode) {
        this.schoolCode = SchoolCode;
    }


    /**
     * Key "MessageID" holds a String, while "MessageId" above maps to the Object-typed messageId;
     * the casing decides both which field is filled and its type.
     */
    @SerializedName("MessageID")
    @Expose
    private String messageID;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String MessageID) {
        this.messageID = MessageID;
    }

    @SerializedName("Sender")
    @Expose
    private String sender;

    public String getSender() {
        return sender;
    }

    public void setSender(String Sender) {
        this.sender = Sender;
    }

    @SerializedName("Attach")
    @Expose
    private String attach;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String Attach) {
        this.attach = Attach;
    }

    @SerializedName("ReplyMsgId")
    @Expose
    private String replyMsgId;

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(String ReplyMsgId) {
        this.replyMsgId = ReplyMsgId;
    }

    @SerializedName("ReadStatus")
    @Expose
    private String readStatus;

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String ReadStatus) {
        this.readStatus = ReadStatus;
    }

    @SerializedName("Attachid")
    @Expose
    private String attachid;

    public String getAttachid() {
        return attachid;
    }

    public void setAttachid(String Attachid) {
        this.attachid = Attachid;
    }

    @SerializedName("MessageType")
    @Expose
    private String messageType;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String MessageType) {
        this.messageType = MessageType;
    }


    @SerializedName("FlashDate")
    @Expose
    private String flashDate;

    public String getFlashDate() {
        return flashDate;
    }

    public void setFlashDate(String FlashDate) {
        this.flashDate = FlashDate;
    }

    @SerializedName("ExpiryDate")
    @Expose
    private String ExpiryDate;

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    /**
     * String field for key "SenderId"; the key "SenderID" fills the Object-typed senderID field
     * instead.
     */
    @SerializedName("SenderId")
    @Expose
    private String senderId;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String SenderId) {
        this.senderId = SenderId;
    }

    // downloads
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    @SerializedName("ExPath")
    @Expose
    private String exPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String FilePath) {
        this.filePath = FilePath;
    }


    /**
     * "FullFilePath" is kept beside "FilePath" and "ExPath"; the code does not join or compare
     * them.
     */
    @SerializedName("FullFilePath")
    @Expose
    private String fullFilePath;

    public String getFullFilePath() {
        return fullFilePath;
    }

    public void setFullFilePath(String FullFilePath) {
        this.fullFilePath = FullFilePath;
    }

    /**
     * The three-argument constructor fills this field along with a category id and name.
     */
    @SerializedName("AboutUs")
    @Expose
    private String aboutUs;

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String AboutUs) {
        this.aboutUs = AboutUs;
    }

    @SerializedName("WhyMe")
    @Expose
    private String whyMe;

    public String getWhyMe() {
        return whyMe;
    }

    public void setWhyMe(String whyMe) {
        this.whyMe = whyMe;
    }

    @SerializedName("ProfileDetails")
    @Expose
    private String profileDetails;

    public String getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(String profileDetails) {
        this.profileDetails = profileDetails;
    }

    /**
     * The seven-argument constructor fills this field and the three news fields below from its
     * arguments.
     */
    @SerializedName("NewsById")
    @Expose
    private String newsById;

    public String getNewsById() {
        return newsById;
    }

    public void setNewsById(String NewsById) {
        this.newsById = NewsById;
    }

    @SerializedName("NewsTitle")
    @Expose
    private String newsTitle;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String NewsTitle) {
        this.newsTitle = NewsTitle;
    }

    @SerializedName("NewsDetail")
    @Expose
    private String newsDetail;

    public String getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(String NewsDetail) {
        this.newsDetail = NewsDetail;
    }

    @SerializedName("NewsImage")
    @Expose
    private String newsImage;

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String NewsImage) {
        this.newsImage = NewsImage;
    }
    @SerializedName("LoginType")
    @Expose
    private String LoginType;

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String LoginType) {
        this.LoginType = LoginType;
    }

    // meetings


    @SerializedName("ReasonForAppointment")
    @Expose
    private String reasonForAppointment;

    /**
     * Key "ReasonForAppointment"; this field and the appointment date, time and approval fields
     * are plain strings with no validation.
     */
    public String getReasonForAppointment() {
        return reasonForAppointment;
    }

    public void setReasonForAppointment(String reasonForAppointment) {
        this.reasonForAppointment = reasonForAppointment;
    }

    @SerializedName("AppointmentDate")
    @Expose
    private String appointmentDate;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    @SerializedName("AppointmentTime")
    @Expose
    private String appointmentTime;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    @SerializedName("Approval")
    @Expose
    private String approval;

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    @SerializedName("Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * "IsPartnerStatus" and "isPartner" are separate keys. The getter for isPartner is
     * getisPartner, spelled with a lower-case "is", while its setter is setIsPartner.
     */
    @SerializedName("IsPartnerStatus")
    @Expose
    private String IsPartnerStatus;

    public String getIsPartnerStatus() {
        return IsPartnerStatus;
    }

    public void setIsPartnerStatus(String IsPartnerStatus) {
        this.IsPartnerStatus = IsPartnerStatus;
    }

    @SerializedName("isPartner")
    @Expose
    private String isPartner;

    public String getisPartner() {
        return isPartner;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    /**
     * Coordinates stay strings as received; any number conversion is left to callers. The
     * twelve-argument constructor fills both.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }


    @SerializedName("HtmlContent")
    @Expose
    private String htmlContent;

    /**
     * Filled from "HtmlContent"; the one-argument constructor sets only this field.
     */
    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public Response(String htmlContent) {
        // Only htmlContent is set; every other field stays null.
        this.htmlContent = htmlContent;
    }

    public Response(String AboutUs,String CategoryId,String CategoryName) {
        // The CategoryId argument goes to the CategoryId field, so both getCategoryId and
        // getCategoryIdd return it.
        this.aboutUs = AboutUs;
        this.CategoryId = CategoryId;
        this.categoryName = CategoryName;
    }



    /**
     * The CategoryID argument is stored in the CategoryId field, read by getCategoryId. Createdate
     * goes to createDate, key "CreateDate", not to Createddate.
     */
    public Response(String NewsById,String NewsTitle,String NewsDetail,String NewsImage,String Createdate,String CategoryID,String CategoryName) {
        // Only the news fields, createDate and the category fields are set; fields such as Date,
        // image and Comment stay null.
        this.newsById = NewsById;
        this.newsTitle = NewsTitle;
        this.newsDetail = NewsDetail;
        this.newsImage = NewsImage;
        this.createDate = Createdate;
        this.CategoryId = CategoryID;
        this.categoryName = CategoryName;
    }

    /**
     * userid fills the Userid field, read with getUserid rather than getUserId. categoryID fills
     * CategoryID, and AutoId is read back through getAutoId.
     */
    public Response(String Comment, String Date, String ImagePath, String Latitude, String Longitude, String userid,String address,String name, String categoryID, String CategoryName,String AutoId,String Count){
        // Comment is written to the Comment field, read by getComment, unlike the nine- and
        // five-argument constructors, which put their Comment argument in Comments.
        this.Comment = Comment;
        this.Date = Date;
        this.ImagePath = ImagePath;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Userid = userid;
        // address fills the lower-case field bound to "Address", and name the field bound to
        // "Name", read by getName.
        this.address = address;
        this.name = name;
        this.CategoryID = categoryID;
        this.categoryName = CategoryName;
        this.AutoId = AutoId;
    }

    /**
     * email lands in Email (getEmail), not in the EmailId field. AssemblyConstituency fills its
     * own field, leaving the Assembly field null.
     */
    public Response(String name, String email, String State, String LokSabhaConstituency, String AssemblyConstituency, String Image){
        this.name = name ;
        this.Email = email ;
        this.State = State;
        this.LokSabhaConstituency = LokSabhaConstituency ;
        this.AssemblyConstituency = AssemblyConstituency;
        // Image goes to the image field, bound to key "Image" and read by getImage.
        this.image = Image ;
    }

    public Response(String ContentId, String categoryDescription, String categoryImage, String Url, String Createdate, String LastUpdation, String ExpiryDate, String Status, String Comment, String CategoryId, String CategoryName ){
        // Createdate is stored in createDate (key "CreateDate"), as in the seven-argument
        // constructor; Url is assigned directly rather than through setURL.
        this.contentId = ContentId ;
        this.categoryDescription = categoryDescription;
        this.categoryImage = categoryImage;
        this.Url =  Url;
        this.createDate = Createdate;
        this.LastUpdation = LastUpdation;
        this.ExpiryDate = ExpiryDate;
        this.Status = Status;
        // Comment fills the Comment field; CategoryId fills the field shared by getCategoryId and
        // getCategoryIdd.
        this.Comment = Comment;
        this.CategoryId = CategoryId;
        this.categoryName = CategoryName;
    }

    public Response(String AutoId, String UserId, String UserName, String Date, String Comment, String Image, String VideoUrl, String CategoryId, String CategoryName ){
        // UserId fills UserId, read by getUserId, while Userid stays null. UserName goes to name,
        // so getName returns it and getUserName stays null.
        this.AutoId = AutoId ;
        this.UserId = UserId;
        this.name = UserName;
        this.Date = Date;
        // The Comment argument is stored in Comments, read by getComments; the Comment field stays
        // null.
        this.Comments =  Comment;
        this.image = Image;
        this.VideoUrl = VideoUrl;
        this.CategoryId = CategoryId;
        this.categoryName = CategoryName;
    }



    public Response(String AutoId, String UserId, String UserName, String Date, String Comment ){
        // Sets the same five fields as the first five arguments of the nine-argument constructor;
        // image, VideoUrl and the category fields stay null.
        this.AutoId = AutoId ;
        this.UserId = UserId;
        this.name = UserName;
        this.Date = Date;
        this.Comments =  Comment;

    }
}
